/*
 * Drives the database loader end to end: rows go into an SQLite OPERATIONS table in the input
 * folder, the file poller is switched on, and the test waits on both the simulated paper and the
 * PRINTED column. Setup stops the poller before choosing mode 4, so no row is taken until a test
 * has inserted a whole receipt and set FilePoller.running back to true.
 */
package database;

import static app.TestSupport.*;
import static org.junit.Assert.*;

import gui.MainFrame;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Scanner;

import objects.FilePoller;

import org.junit.BeforeClass;
import org.junit.Test;

import fiscal.CashRegisterCommands;

/** Mode 4: receipts written by the shop program into fiscal.db, printed and marked. */
public class DatabaseLoaderTest {

	/**
	 * Shared by every test; opened once on fiscal.db in the input folder.
	 */
	private static Connection db;

	@BeforeClass
	public static void start() throws Exception {
		folders();
		CashRegisterCommands.register.programArticle(101, "Bread", 15000, 'A');
		CashRegisterCommands.register.programArticle(102, "Milk", 8000, 'A');
		db = DriverManager.getConnection("jdbc:sqlite:" + new File(input, "fiscal.db").getPath());
		// The \A delimiter makes the Scanner return the whole schema script as one token.
		db.createStatement().executeUpdate(new Scanner(DatabaseLoader.class.getResourceAsStream("schema.sql"), "UTF-8").useDelimiter("\\A").next());
		program();
		FilePoller.running = false;
		mode(4);
	}

	private static void insert(int receipt, int type, long code, int quantity, long amount, String description) throws Exception {
		PreparedStatement insert = db.prepareStatement("INSERT INTO OPERATIONS (RECEIPT, TYPE, CODE, QUANTITY, AMOUNT, DESCRIPTION) VALUES (?, ?, ?, ?, ?, ?)");
		insert.setInt(1, receipt);
		insert.setInt(2, type);
		insert.setLong(3, code);
		insert.setInt(4, quantity);
		insert.setLong(5, amount);
		insert.setString(6, description);
		insert.executeUpdate();
		insert.close();
	}

	/**
	 * Counts a receipt's rows whose PRINTED flag is still 0; zero means the loader has marked all
	 * of them.
	 */
	private static int unprinted(int receipt) throws Exception {
		Statement select = db.createStatement();
		try {
			return select.executeQuery("SELECT COUNT(*) FROM OPERATIONS WHERE PRINTED = 0 AND RECEIPT = " + receipt).getInt(1);
		} finally {
			select.close();
		}
	}

	private static void awaitPrinted(int receipt) throws Exception {
		// Polls every 50 ms for up to 200 tries, about 10 seconds, then asserts.
		for(int i = 0; i < 200 && unprinted(receipt) > 0; i++) {
			Thread.sleep(50);
		}
		assertEquals(0, unprinted(receipt));
	}

	/**
	 * Returns the paper printed since mark even if the text never shows, leaving it to the
	 * caller's assertion to report.
	 */
	private static String awaitPaper(int mark, String text) throws Exception {
		for(int i = 0; i < 200 && !paperFrom(mark).contains(text); i++) {
			Thread.sleep(50);
		}
		return paperFrom(mark);
	}

	@Test
	public void receiptsPrintOnceAndAreMarked() throws Exception {
		int mark = paper.size();
		// Quantity and amount are in hundredths: the refund's 100 and 12000 print as 1.000 and
		// 120.00.
		insert(1, 0, 101, 200, 0, "");
		insert(1, 1, 102, 100, 0, "");
		insert(1, 2, 0, 1000, 0, "");
		insert(1, 3, 101, 100, 12000, "Refund");
		insert(1, 4, 0, 0, 0, "Thank you");
		insert(2, 0, 102, 100, 0, "");
		FilePoller.running = true;
		String printed = awaitPaper(mark, "END OF RECEIPT 2");
		// 300.00 - 80.00 = 220.00, less 10 % = 198.00, less the refund at 120.00
		assertTrue(printed, printed.contains("Refund  -1.000 x 120.00  -120.00 A\nThank you\nTOTAL  78.00"));
		assertTrue(printed, printed.contains("TOTAL  80.00"));
		awaitPrinted(1);
		awaitPrinted(2);

		mark = paper.size();
		insert(3, 0, 101, 100, 0, "");
		awaitPrinted(3);
		printed = paperFrom(mark);
		// Receipt 3 adds just one FISCAL RECEIPT, so receipts 1 and 2, already marked, were not
		// printed again.
		assertEquals(printed, 1, printed.split("FISCAL RECEIPT").length - 1);
	}

	@Test
	public void refusedReceiptIsReportedAndStaysUnprinted() throws Exception {
		// Article 555 was never programmed, so the register refuses it.
		insert(9, 0, 555, 100, 0, "");
		FilePoller.running = true;
		for(int i = 0; i < 200 && !"Unknown article 555.".equals(MainFrame.getInstance().lastError); i++) {
			Thread.sleep(50);
		}
		// The poller is stopped as soon as the error appears; the pause then shows that the row
		// still has PRINTED 0.
		FilePoller.running = false;
		assertEquals("Unknown article 555.", MainFrame.getInstance().lastError);
		Thread.sleep(300);
		assertEquals(1, unprinted(9));
		// The refused rows are removed so that later polling does not meet them again.
		db.createStatement().executeUpdate("DELETE FROM OPERATIONS WHERE RECEIPT = 9");
	}
}
