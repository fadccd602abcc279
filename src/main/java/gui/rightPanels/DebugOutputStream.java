package gui.rightPanels;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Passes the bytes on to the console and appends them to the Debug panel.
 */
final class DebugOutputStream extends OutputStream {
	final DebugPanel panel;
	private final PrintStream console;

	DebugOutputStream(final DebugPanel panel, final PrintStream console) {
		this.panel = panel;
		this.console = console;
	}

	@Override
	public final void write(int b) {
		write(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public final void write(byte[] b, int off, int len) {
		console.write(b, off, len);
		panel.area.append(new String(b, off, len));
	}
}
