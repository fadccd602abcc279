/*
 * Stand-in for the fiscal cash register's driver (the register is a device on a serial port and is
 * not rebuilt here): a command the register refused, with the register's error number.
 */
package cashRegister;

@SuppressWarnings("serial")
public class CommandsErrors extends Exception {

	private final int numError;

	public CommandsErrors(int numError, String message) {
		super(message);
		this.numError = numError;
	}

	public int getNumError() {
		return numError;
	}
}
