package app.util;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;

import objects.Settings;

public class SingleInstanceLock {
	/**
	 * Read once, when the class loads.
	 */
	private static final int port = Settings.getInstance().bindingPort;
	protected static ServerSocket err;
	
	
	// "Single instance"
	public static final void lockSingleInstance() {
		try {
			// Bind to localhost adapter with a zero connection queue
			err = new ServerSocket(port, 0,
					InetAddress.getByAddress(new byte[] {127, 0, 0, 1}));
		}
		catch (BindException ex) {
			System.err.println("Program is already running.");
			// Abort program
			System.exit(1);
		}
		catch (IOException ex) {
			// Unexpected exception
			System.err.println("Unexpected error.");
			ex.printStackTrace();
			System.exit(2);
		}
	}

}
