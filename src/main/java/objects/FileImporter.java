/*
 * Reads one input file at a time and turns its lines into cash-register work: free text sent as
 * one block, three-digit command codes that set pending-request flags, fixed-width record lines
 * collected into Record vectors, or fixed-width operation lines sorted into sales, returns and
 * discounts. Each public import method follows the same sequence: an optional start marker, a size
 * check, then logging and parsing every line. After the last line, one batch step acts on what the
 * lines collected, and an OK file named after the input is written, or an error file if an
 * Exception occurred. The finally block closes the shared static reader, writes the optional end
 * marker, optionally sleeps and deletes the input.
 */
package objects;

import fiscal.CashRegisterCommands;
import fiscal.Record;
import gui.MainFrame;
import gui.rightPanels.LogPanel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;

import app.util.MiscUtils;

public class FileImporter {

	/**
	 * Shared by every import method; each call replaces it with a reader on its own file, so two
	 * imports must not run at the same time.
	 */
	private static BufferedReader reader;

	/**
	 * Accumulates the whole file into one string, ending every line with '\n' whatever the file's
	 * own line endings were (a file "A\r\nB" becomes "A\nB\n"), and only after the last line hands
	 * it to sendText in a single call.
	 */
	public static final void importText(File file) {
		try {
			if(Settings.getInstance().markStart) {
				MiscUtils.writeOkFile(Settings.getInstance().startMarker);
			}

			reader = new BufferedReader(new FileReader(file));

			String buffer = "";
			String line = null;
			String name = file.getName();

			try {

				// A file of 0 or 1 bytes is refused here and ends in the error file; the finally
				// block still deletes it.
				if(file.length() <= 1) {
					throw new Exception("File is too small!");
				}

				LogPanel.println("FILE CONTENT START:");

				// REad file
				while((line = reader.readLine()) != null) {
					LogPanel.println(line);
					buffer += line;
					buffer += '\n';
				}

				LogPanel.println("FILE CONTENT END:");

				CashRegisterCommands.sendText(buffer);
				// The OK file is written only if sendText returned normally; any Exception from it
				// leads to the error file instead.
				MiscUtils.writeOkFile(name);

			} catch (Exception e) {

				MiscUtils.writeErrorFile(name, e);

			} finally {

				reader.close();

				if(Settings.getInstance().markEnd) {
					MiscUtils.writeOkFile(Settings.getInstance().endMarker);
				}

				if(Settings.getInstance().useThreadDeleteInput) {
					MiscUtils.sleep(Settings.getInstance().deleteInputTimeout);
				}

				// The input is deleted on success and failure alike, after the optional delay, so
				// the poller never picks the same file up again.
				file.delete();

			}
		} catch(Throwable e) {
			// Errors escaping the finally block, such as from close, reach the caller unwrapped
			// through rethrow.
			throw rethrow(e);
		}

	}

	/**
	 * Each line only sets flags or dates in CashRegisterCommands through applyCommand. Nothing is
	 * sent until runPendingCommands runs after the last line, so a bad line anywhere aborts the
	 * whole file before any request is run.
	 */
	public static final void importCommands(File file) {
		try {
			if(Settings.getInstance().markStart) {
				MiscUtils.writeOkFile(Settings.getInstance().startMarker);
			}

			reader = new BufferedReader(new FileReader(file));

			String line = null;
			String name = file.getName();

			try {

				// Unlike the other imports, only an empty file is refused here; a one-byte file is
				// read.
				if(file.length() <= 0) {
					throw new Exception("File is too small!");
				}

				LogPanel.println("FILE CONTENT START:");

				// REad file
				while((line = reader.readLine()) != null) {
					LogPanel.println(line);
					applyCommand(line);
				}

				LogPanel.println("FILE CONTENT END:");

				CashRegisterCommands.runPendingCommands();
				MiscUtils.writeOkFile(name);

			} catch (Exception e) {

				MiscUtils.writeErrorFile(name, e);

			} finally {

				reader.close();

				if(Settings.getInstance().markEnd) {
					MiscUtils.writeOkFile(Settings.getInstance().endMarker);
				}

				if(Settings.getInstance().useThreadDeleteInput) {
					MiscUtils.sleep(Settings.getInstance().deleteInputTimeout);
				}

				file.delete();

			}
		} catch(Throwable e) {
			throw rethrow(e);
		}

	}

	/**
	 * Takes the first three characters as a decimal code. "051" sets the status-query flag, "052"
	 * the Z-report flag and "100" the X-report flag. "053" reads two ddMMyy dates from columns 3–9
	 * and 9–15 before setting the periodic-report flag. Lines shorter than three characters are
	 * skipped; any other code, a non-numeric prefix or an unparsable date throws.
	 */
	static void applyCommand(String line) {
		try {
			if (line.length() < 3) {
				return;
			}

			int commandCode = Integer.parseInt(line.substring(0, 3));

			switch (commandCode) {
			case 51:
				CashRegisterCommands.needsStatusQuery = true;
				break;
			case 52:
				CashRegisterCommands.needsZReport = true;
				break;
			case 100:
				CashRegisterCommands.needsXReport = true;
				break;
			case 53:
				SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");

				sdf.parse(line.substring(3, 9));
				// The millisecond value is read from the formatter's calendar after each parse
				// rather than from the returned Date.
				CashRegisterCommands.dateFrom = sdf.getCalendar().getTimeInMillis();
				sdf.parse(line.substring(9, 15));
				CashRegisterCommands.dateTo = sdf.getCalendar().getTimeInMillis();

				CashRegisterCommands.needsPeriodicReport = true;
				break;
			default:
				throw new Exception("Unknown command.");
			}
		} catch(Throwable e) {
			// a refused file or request leaves none of its commands pending
			CashRegisterCommands.needsStatusQuery = CashRegisterCommands.needsZReport = CashRegisterCommands.needsXReport = CashRegisterCommands.needsPeriodicReport = false;
			throw rethrow(e);
		}

	}

	/**
	 * Dispatches on the marker character at column 40. 'S' lines become item entries through
	 * parseEntry. 'K', 'C' and 'G' lines each add a summary Record whose amount, total or itemCode
	 * comes from columns 30–40 through parseScaled with argument 2. Lines shorter than 40
	 * characters are skipped, and any other marker throws, which importRecords turns into an error
	 * file.
	 */
	private static void parseRecordLine(String line) {
		try {
			if(line.length() < 40) {
				return;
			}
			Record entry = new Record();
			// Zeroed for every summary record, so only the 'G' case gives it a value.
			entry.itemCode = 0;

			switch(line.charAt(40)) {

			case 'S':
				parseEntry(line);
				return;

			case 'K':
				entry.amount = MiscUtils.parseScaled(line.substring(30, 40), 2);
				break;

			case 'C':
				entry.total = MiscUtils.parseScaled(line.substring(30, 40), 2);
				break;

			case 'G':
				entry.itemCode = MiscUtils.parseScaled(line.substring(30, 40), 2);
				break;

			default:
				throw new Exception("Nepoznata stavka");

			}

			Record.summaryEntries.add(entry);
		} catch(Throwable e) {
			throw rethrow(e);
		}
	}

	public static final void importRecords(File file) {
		try {
			if(Settings.getInstance().markStart) {
				MiscUtils.writeOkFile(Settings.getInstance().startMarker);
			}

			reader = new BufferedReader(new FileReader(file));

			String line = null;
			String name = file.getName();

			try {

				if(file.length() <= 1) {
					throw new Exception("File is too small!");
				}

				LogPanel.println("FILE CONTENT START:");

				// REad file
				while((line = reader.readLine()) != null) {
					LogPanel.println(line);
					parseRecordLine(line);
				}

				LogPanel.println("FILE CONTENT END:");

				// applySummary runs before applyTotals, and only once every line is in the two
				// Record vectors.
				Record.applySummary();
				Record.applyTotals();
				MiscUtils.writeOkFile(name);

			} catch (Exception e) {

				MiscUtils.writeErrorFile(name, e);

			} finally {

				// Both static vectors are emptied even after a failure, so the next file starts
				// from nothing.
				Record.summaryEntries.removeAllElements();
				Record.entries.removeAllElements();

				reader.close();

				if(Settings.getInstance().markEnd) {
					MiscUtils.writeOkFile(Settings.getInstance().endMarker);
				}

				if(Settings.getInstance().useThreadDeleteInput) {
					MiscUtils.sleep(Settings.getInstance().deleteInputTimeout);
				}

				file.delete();

			}
		} catch(Throwable e) {
			throw rethrow(e);
		}

	}

	/**
	 * Column 40 holds the 'S' marker the caller already checked; a non-numeric code in columns
	 * 0–20 throws NumberFormatException up through parseRecordLine.
	 */
	private static void parseEntry(String line) {
		Record entry = new Record();

		entry.itemCode = Long.parseLong(line.substring(0, 20).trim());
		entry.amount = MiscUtils.parseScaled(line.substring(20, 30), 3);
		entry.quantity = (int) MiscUtils.parseScaled(line.substring(30, 40), 2);

		Record.entries.add(entry);
	}

	/**
	 * Fixed columns: item code 0–20, a byte of flags 20–22, quantity 22–32 and description 32–66.
	 * A digit at column 72 chooses the list: '0' sales, '1' returns, '2' discounts, and any other
	 * character throws. Lines under 70 characters are skipped.
	 */
	static void parseOperation(String line) {
		try {
			if(line.length() < 70) {
				return;
			}

			Record operation = new Record();
			operation.itemCode = Long.parseLong(line.substring(0, 20).trim());

			// Codes below 32000, or every code when MainFrame.PRINTER is set, move into shortCode
			// and leave itemCode at -1: code 150 gives shortCode 150, while 45000 stays in
			// itemCode unless PRINTER is set.
			if(operation.itemCode < 32000 || MainFrame.PRINTER) {
				operation.shortCode = (int) operation.itemCode;
				operation.itemCode = -1;
			}

			operation.flags = Byte.parseByte(line.substring(20, 22).trim());

			operation.quantity = (int) MiscUtils.parseScaled(line.substring(22, 32), 2);

			operation.description = line.substring(32, 66).trim();

			// Subtracting '0' turns the digit character into its value, so '2' gives 2.
			switch(line.charAt(72)-'0') {
			case 0:
				Record.sales.add(operation);
				break;
			case 1:
				Record.returns.add(operation);
				break;
			case 2:
				Record.discounts.add(operation);
				break;
			default:
				throw new Exception("Nepoznata operacija");
			}
		} catch(Throwable e) {
			throw rethrow(e);
		}

	}

	public static final void importAll(File file) {
		try {
			if(Settings.getInstance().markStart) {
				MiscUtils.writeOkFile(Settings.getInstance().startMarker);
			}

			reader = new BufferedReader(new FileReader(file));

			String line = null;
			String name = file.getName();

			try {

				if(file.length() <= 1) {
					throw new Exception("File is too small!");
				}

				LogPanel.println("FILE CONTENT START:");

				// REad file
				while((line = reader.readLine()) != null) {
					LogPanel.println(line);
					parseOperation(line);
				}

				LogPanel.println("FILE CONTENT END:");

				// The collected lists are applied in a fixed order: sales, returns, discounts,
				// then refunds and comments.
				Record.applySales();
				Record.applyReturns();
				Record.applyDiscounts();

				Record.applyRefunds();
				Record.applyComments();

				MiscUtils.writeOkFile(name);

			} catch (Exception e) {

				MiscUtils.writeErrorFile(name, e);

			} finally {

				// All five lists are emptied even on failure, so one file's operations never carry
				// over into the next.
				Record.discounts.removeAllElements();
				Record.refunds.removeAllElements();
				Record.sales.removeAllElements();
				Record.returns.removeAllElements();
				Record.comments.removeAllElements();

				reader.close();

				if(Settings.getInstance().markEnd) {
					MiscUtils.writeOkFile(Settings.getInstance().endMarker);
				}

				if(Settings.getInstance().useThreadDeleteInput) {
					MiscUtils.sleep(Settings.getInstance().deleteInputTimeout);
				}

				file.delete();

			}
		} catch(Throwable e) {
			throw rethrow(e);
		}

	}

	// Rethrows any throwable unchecked, without wrapping it
	@SuppressWarnings("unchecked")
	static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is unchecked and erased at runtime, so the original throwable, checked or not,
		// is thrown as is. Callers write "throw rethrow(e)" so the compiler sees the path end; no
		// value is ever returned.
		throw (T) thrown;
	}

}
