package fiscal;

import gui.rightPanels.LogPanel;

import java.util.Arrays;

import objects.ReplyServer;

import app.util.MiscUtils;
import cashRegister.CashRegister;
import cashRegister.CommandsErrors;

/**
 * Holds the one register. Command files and command-server clients set the flags; the commands
 * run when runPendingCommands is called, each flag cleared before its command runs: status, X
 * report, Z report, then the periodic report, so a day is reported before it is closed.
 */
public class CashRegisterCommands {

	public static final CashRegister register = new CashRegister();

	public static volatile boolean needsStatusQuery;
	public static volatile boolean needsZReport;
	public static volatile boolean needsXReport;
	public static volatile boolean needsPeriodicReport;
	public static volatile long dateFrom, dateTo;

	/**
	 * Set by the command server while its client waits for runClientCommands to answer. Guarded by
	 * this class's monitor, which the server waits on.
	 */
	public static boolean clientWaiting;

	public static final void sendText(String text) {
		MiscUtils.feedToReader(text, register);
	}

	public static final void runPendingCommands() throws CommandsErrors {
		if(needsStatusQuery) {
			needsStatusQuery = false;
			LogPanel.println("STATUS " + Arrays.toString(register.status()));
		}
		if(needsXReport) {
			needsXReport = false;
			register.dailyReport(false);
		}
		if(needsZReport) {
			needsZReport = false;
			register.dailyReport(true);
		}
		if(needsPeriodicReport) {
			needsPeriodicReport = false;
			register.periodicReport(dateFrom, dateTo);
		}
	}

	/**
	 * Runs the commands a command-server client handed over and answers that client with the
	 * register's status, or with the register's error.
	 */
	public static final synchronized void runClientCommands() {
		if(!clientWaiting) {
			return;
		}
		clientWaiting = false;
		try {
			runPendingCommands();
			byte[] status = register.status();
			ReplyServer.sendBytes(status, 0, status.length);
		} catch(CommandsErrors e) {
			ReplyServer.sendError(e.getNumError(), e);
		}
		CashRegisterCommands.class.notifyAll();
	}
}
