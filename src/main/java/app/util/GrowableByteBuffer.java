/*
 * Collects bytes in an array that grows by growSize steps, and reads little-endian integers and
 * single bytes back by absolute index. write appends at count; reset only moves count back to
 * zero, so later writes overwrite from the start and the array never shrinks.
 */
package app.util;

public class GrowableByteBuffer
{
	private static final ArrayIndexOutOfBoundsException BUFFER_INDEX_ERROR = new ArrayIndexOutOfBoundsException("BufferIndexOutOfRange"); 
	private byte[] buffer;
	private int count, growSize, position;

	public GrowableByteBuffer()
	{
		buffer = new byte[1024];
		growSize = 128;
		count = 0;
		position = 0;
	}

	public GrowableByteBuffer(int size, int growSz)
	{
		buffer = new byte[size];
		growSize = growSz;
		count = 0;
		position = 0;
	}

	public final void reset()
	{
		count = 0;
	}

	/**
	 * Puts the byte at index in the lowest position, so the bytes 01 02 followed by six zeros read
	 * as 513. The index is checked only against the array length, not against count.
	 */
	public final long readLong(int index)
	{
		long result = 0;

		for (int i = 0; i < 8; i++) 
			result |= (long) (buffer[i + index] & 0xFF) << i * 8;
		
		return result;
	}
	
	public final int readInt(int index)
	{
		long result = 0;

		for (int i = 0; i < 4; i++) 
			result |= (long) (buffer[i + index] & 0xFF) << i * 8;
		
		return (int) result;
	}
	
	public final short readShort(int index)
	{
		int result = 0;

		for (int i = 0; i < 2; i++)
			result |= (buffer[i + index] & 0xFF) << i * 8;
		
		return (short) result;
	}

	public final void write(byte[] b, int offset, int len)
	{
		int newCount;

		if (buffer.length - count > len)
		{
			System.arraycopy(b, offset, buffer, count, len);
			count += len;
			return;
		}

		// Raises newCount in growSize steps until the free space is larger than len. With length
		// 1024, count 1000 and len 200, it tries 1152 (152 free) and stops at 1280.
		for (newCount = buffer.length; newCount - count <= len; newCount += growSize);

		byte[] b2 = new byte[newCount];
		System.arraycopy(buffer, 0, b2, 0, count);
		buffer = b2;
		System.arraycopy(b, offset, buffer, count, len);
		count += len;
	}

	public final int readUnsignedByte(int pos)
	{
		if (pos < 0 || pos >= count)
			throw BUFFER_INDEX_ERROR;

		return buffer[pos] & 0xFF;
	}

	public final byte[] getBuffer()
	{
		return buffer;
	}

	@Override
	public final String toString() 
	{
		return new String(buffer, 0, count);
	}

}
