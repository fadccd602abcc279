/*
 * Stand-in for the fiscal cash register's driver (the register is a device on a serial port and is
 * not rebuilt here): what takes one character of text at a time.
 */
package cashRegister;

public interface CharWriter {

	void writeChar(char c) throws CommandsErrors;
}
