/*
 * Runs mode 1 with the poller live: setup drops a two-article ART file and awaits its OK file, so
 * every test can sell articles 101 and 102. Each test drops a file, waits for its OK or ERR in the
 * output folder and reads what was printed since a paper mark.
 */
package objects;

import static app.TestSupport.*;
import static org.junit.Assert.*;

import gui.MainFrame;
import gui.ProcessDialog;

import java.io.File;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

/** Mode 1: ART_, BON_, CMD_ and TXT_ files in the register's code page. */
public class CodeFilesTest {

	@BeforeClass
	public static void start() throws Exception {
		folders();
		program();
		mode(1);
		// ']' and '}' are the code page's č and š
		drop("ART_1.DAT", String.format("%-20d%-10sA%s\r\n%-20d%-10sA%s\r\n", 101, "150.00", "Hleb ]ajni", 102, "80.50", "Mleko }").getBytes("ISO-8859-1"));
		await(new File(output, "ART_1.OK"), true);
	}

	@Test
	public void articlesAreProgrammedWithTheProgressDialog() throws Exception {
		// The progress bar ends at 2, one step per article.
		assertEquals(2, ProcessDialog.getInstance().bar.getValue());
		int mark = paper.size();
		drop("BON_1.DAT", operation(101, "1.00", "", 0) + operation(102, "2.00", "", 0));
		await(new File(output, "BON_1.OK"), true);
		String printed = paperFrom(mark);
		assertTrue(printed, printed.contains("Hleb čajni  1.000 x 150.00"));
		assertTrue(printed, printed.contains("Mleko š  2.000 x 80.50  161.00"));
	}

	@Test
	public void receiptsInNumberOrder() throws Exception {
		// With the poller stopped, both files wait together, so the order comes from the poller
		// rather than from the order they were dropped in.
		FilePoller.running = false;
		int mark = paper.size();
		drop("BON_10.DAT", operation(102, "1.00", "", 0));
		drop("BON_2.DAT", operation(101, "1.00", "", 0));
		FilePoller.running = true;
		await(new File(output, "BON_10.OK"), true);
		String printed = paperFrom(mark);
		// BON_2 prints before BON_10: the numbers are compared as numbers, not as text.
		assertTrue(printed, printed.indexOf("TOTAL  150.00") < printed.indexOf("TOTAL  80.50"));
		JScrollPane log = (JScrollPane) MainFrame.getInstance().logPanel.getComponent(0);
		assertTrue(((JTextArea) log.getViewport().getView()).getText().contains("name: BON_10.DAT; num: 10"));
	}

	@Test
	public void failedReceiptGetsNoOkFile() throws Exception {
		File bon = drop("BON_3.DAT", operation(999, "1.00", "", 0));
		await(new File(output, "BON_3.ERR"), true);
		await(bon, false);
		// A refused receipt leaves an ERR, is removed from the input folder and gets no OK.
		assertFalse(new File(output, "BON_3.OK").exists());
	}

	@Test
	public void commandsAndText() throws Exception {
		int mark = paper.size();
		drop("CMD_1.DAT", "100\r\n");
		await(new File(output, "CMD_1.OK"), true);
		drop("TXT_1.DAT", "Hvala ]ovek \u0080\u0081\u0082\u0083\r\n".getBytes("ISO-8859-1"));
		await(new File(output, "TXT_1.OK"), true);
		String printed = paperFrom(mark);
		assertTrue(printed, printed.contains("X REPORT"));
		// The four bytes 0x80 to 0x83 come out as four letters of the code page.
		assertTrue(printed, printed.contains("Hvala čovek ĆČŠŽ\n"));
	}
}
