/*
 * Each test calls the utilities directly with literal inputs and compares exact results, so it
 * needs no window, files or register.
 */
package app.util;

import static org.junit.Assert.*;

import org.junit.Test;

import cashRegister.CharWriter;

/** The public helpers: the register's code page both ways, scaled numbers, the byte buffer. */
public class HelpersTest {

	@Test
	public void codePageBothWays() {
		byte[] bytes = { ']', '}', (byte) 129, (byte) 163, -1, 'A' };
		assertEquals("čšČљ A", MiscUtils.bytesToString(bytes));
		// -1 becomes a space in the caller's array too
		assertEquals(0x20, bytes[4]);

		final StringBuilder written = new StringBuilder();
		MiscUtils.feedToReader("čšČљ Аü", new CharWriter() {
			public void writeChar(char c) {
				written.append(c);
			}
		});
		// Written back, each character becomes its single code page character in order, the
		// reverse of bytesToString.
		assertEquals("]}" + (char) 129 + (char) 163 + " A{", written.toString());
	}

	@Test
	public void formatDecimal() {
		assertEquals("123.45", MiscUtils.formatDecimal(12345, 2));
		// The fraction is padded with zeros to the scale, and scale 0 gives no decimal point.
		assertEquals("0.05", MiscUtils.formatDecimal(5, 2));
		assertEquals("-1.5", MiscUtils.formatDecimal(-15, 1));
		assertEquals("42", MiscUtils.formatDecimal(42, 0));
	}

	@Test
	public void parseScaled() {
		assertEquals(1250, MiscUtils.parseScaled("12.5", 2));
		assertEquals(1250, MiscUtils.parseScaled("12,5", 2));
		assertEquals(1200, MiscUtils.parseScaled("12", 2));
		// Digits past the scale are not kept: 1.234 at scale 2 gives 123.
		assertEquals(123, MiscUtils.parseScaled("1.234", 2));
		// a left-aligned column
		assertEquals(1500, MiscUtils.parseScaled("15        ", 2));
		// Text that does not parse gives 0 rather than an exception.
		assertEquals(0, MiscUtils.parseScaled("x", 2));
	}

	@Test
	public void bufferGrowsAndReadsLittleEndian() {
		GrowableByteBuffer buffer = new GrowableByteBuffer(4, 3);
		buffer.write(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 }, 0, 9);
		// Little-endian: the byte at the lowest index is the least significant, so bytes 1 to 4
		// read as 0x04030201.
		assertEquals(0x04030201, buffer.readInt(0));
		assertEquals(0x0302, buffer.readShort(1));
		assertEquals(0x0807060504030201L, buffer.readLong(0));
		assertEquals(9, buffer.readUnsignedByte(8));
		try {
			// Reads stop at the nine bytes written, whatever room the buffer has.
			buffer.readUnsignedByte(9);
			fail();
		} catch(ArrayIndexOutOfBoundsException e) {
		}
		buffer.reset();
		buffer.write("ab".getBytes(), 0, 2);
		// reset empties the buffer, so only the two new bytes remain.
		assertEquals("ab", buffer.toString());
	}
}
