/*
 * Runs mode 2 with the poller running: each test drops a file into the input folder, waits for the
 * matching OK or ERR in the output folder and checks the paper printed since a mark. Setup
 * programs Bread as 101 at 150.00 and Milk as 50000 at 80.50, prices held in hundredths, and every
 * receipt below is built from these two.
 */
package objects;

import static app.TestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import app.util.MiscUtils;
import fiscal.CashRegisterCommands;

/** Mode 2: dat, rac, kom and txt files, and users files, as the running poller takes them. */
public class TextFilesTest {

	@BeforeClass
	public static void start() throws Exception {
		folders();
		program();
		CashRegisterCommands.register.programArticle(101, "Bread", 15000, 'A');
		CashRegisterCommands.register.programArticle(50000, "Milk", 8050, 'A');
	}

	private static String entry(long code, String quantity, String price) {
		// One record of a rac file: code in 20 columns, quantity and price in 10 each, then S.
		return String.format("%-20d%-10s%-10sS%n", code, quantity, price);
	}

	private static String payment(char type, String amount) {
		// A payment record: 30 blank columns, the amount in 10, then the payment kind.
		return String.format("%30s%-10s%c%n", "", amount, type);
	}

	@Test
	public void operationsReceiptPrintsSalesReturnsAndDiscount() throws Exception {
		int mark = paper.size();
		// 101 is a short code, 50000 an item code
		drop("dat1.txt", operation(101, "2.00", "Bread", 0) + operation(50000, "1.00", "", 0)
				+ operation(101, "1.00", "", 1) + operation(0, "10.00", "Discount", 2));
		await(new File(output, "dat1.OK"), true);
		String printed = paperFrom(mark);
		assertTrue(printed, printed.contains("Milk  1.000 x 80.50  80.50 A"));
		assertTrue(printed, printed.contains("Bread  -1.000 x 150.00  -150.00 A"));
		assertTrue(printed, printed.contains("DISCOUNT 10.00%  -23.05"));
		// 300.00 + 80.50 - 150.00 = 230.50; 10 % of that is 23.05, leaving 207.45.
		assertTrue(printed, printed.contains("TOTAL  207.45"));
		assertFalse(new File(input, "dat1.txt").exists());
	}

	@Test
	public void lowestNumberFirst() throws Exception {
		FilePoller.running = false;
		int mark = paper.size();
		drop("dat10.txt", operation(50000, "1.00", "", 0));
		drop("dat2.txt", operation(101, "1.00", "", 0));
		FilePoller.running = true;
		await(new File(output, "dat10.OK"), true);
		String printed = paperFrom(mark);
		assertTrue(printed, printed.indexOf("TOTAL  150.00") < printed.indexOf("TOTAL  80.50"));
	}

	@Test
	public void recordsReceiptTakesEachPaymentKind() throws Exception {
		int mark = paper.size();
		drop("rac1.txt", entry(101, "2.000", "150.00") + payment('K', "100.00") + payment('C', "50.00") + payment('G', "200.00"));
		await(new File(output, "rac1.OK"), true);
		String printed = paperFrom(mark);
		// Card 100 + cheque 50 + cash 200 pay 350 against 300, so 50.00 is given back.
		assertTrue(printed, printed.contains("CARD  100.00\nCHEQUE  50.00\nCASH  200.00\nTOTAL  300.00"));
		assertTrue(printed, printed.contains("CHANGE  50.00"));
	}

	@Test
	public void refusedReceiptGivesErrFileAndTheNextOnePrints() throws Exception {
		drop("rac2.txt", entry(101, "2.000", "150.00") + payment('G', "100.00"));
		File err = new File(output, "rac2.ERR");
		await(err, true);
		// Paying 100.00 of 300.00 is refused, and the ERR file starts with the error number.
		assertTrue(read(err), read(err).startsWith("5 - "));

		drop("rac3.txt", entry(77, "1.000", "1.00"));
		await(new File(output, "rac3.ERR"), true);
		assertTrue(read(new File(output, "rac3.ERR")).startsWith("4 - Unknown article 77."));

		int mark = paper.size();
		drop("rac4.txt", entry(101, "1.000", "150.00"));
		await(new File(output, "rac4.OK"), true);
		// The refused receipts left nothing open: a plain 150.00 sale prints with CHANGE 0.00.
		assertTrue(paperFrom(mark).contains("CHANGE  0.00"));
	}

	@Test
	public void errorWithoutMessageStillGetsItsErrFile() throws Exception {
		Exception e = new Exception();
		try {
			// writeErrorFile writes the file and then rethrows the same exception, even when it
			// has no message.
			MiscUtils.writeErrorFile("dat7.txt", e);
			fail();
		} catch(Exception thrown) {
			assertSame(e, thrown);
		}
		assertTrue(read(new File(output, "dat7.ERR")).startsWith("1 - "));
	}

	@Test
	public void commandFileRunsReports() throws Exception {
		// 053 takes a from date and a to date in ddMMyy, both today here.
		String today = new SimpleDateFormat("ddMMyy").format(new Date());
		int mark = paper.size();
		drop("kom1.txt", "100\n052\n053" + today + today + "\n");
		await(new File(output, "kom1.OK"), true);
		String printed = paperFrom(mark);
		int periodic = printed.indexOf("PERIODIC REPORT");
		// the day is reported before it is closed
		assertTrue(printed, printed.indexOf("X REPORT") >= 0 && printed.indexOf("X REPORT") < printed.indexOf("Z REPORT") && printed.indexOf("Z REPORT") < periodic);
		// the day the Z report stored is in the periodic report
		assertTrue(printed, printed.indexOf(new SimpleDateFormat("dd.MM.yyyy").format(new Date()) + "  ", periodic + 40) > 0);
	}

	@Test
	public void refusedCommandFileLeavesNoCommandPending() throws Exception {
		int mark = paper.size();
		drop("kom2.txt", "052\n999\n");
		await(new File(output, "kom2.ERR"), true);
		// The whole file is refused before any line runs; the ERR file holds only the number and
		// the message.
		assertEquals("1 - Unknown command.", read(new File(output, "kom2.ERR")));
		drop("kom3.txt", "051\n");
		await(new File(output, "kom3.OK"), true);
		// Neither file printed a Z report, so 052 from kom2 did not stay queued to run with kom3.
		assertFalse(paperFrom(mark), paperFrom(mark).contains("Z REPORT"));
	}

	@Test
	public void textFilePrintsBetweenMarkers() throws Exception {
		Settings.getInstance().markStart = true;
		Settings.getInstance().markEnd = true;
		int mark = paper.size();
		drop("txt1.txt", "Račun, hvala, doviđenja\nCome again\n");
		// With both marks on, start.OK and end.OK are written as well as the text file's own OK;
		// end.OK is awaited, then the others are checked.
		await(new File(output, "end.OK"), true);
		Settings.getInstance().markStart = false;
		Settings.getInstance().markEnd = false;
		assertTrue(new File(output, "start.OK").exists());
		assertTrue(new File(output, "txt1.OK").exists());
		assertTrue(paperFrom(mark), paperFrom(mark).contains("Račun, hvala, doviđenja\nCome again\n"));
	}

	@Test
	public void usersFileSetsVatRates() throws Exception {
		int mark = paper.size();
		await(drop("users.xml", "<ROOT><VAT GROUP=\"A\" RATE=\"20.00\"/><VAT GROUP=\"B\" RATE=\"8\"/></ROOT>"), false);
		// The rate 8 prints with two decimals, as 8.00%.
		assertTrue(paperFrom(mark).contains("VAT A  20.00%\nVAT B  8.00%"));
	}
}
