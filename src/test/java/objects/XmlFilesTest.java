/*
 * Tests mode 3, where XML files dropped into the input folder become register commands, and each
 * handled file leaves a matching .OK or .ERR file in the output folder. Each test notes the paper
 * roll's length first and checks only what is printed after that mark.
 */
package objects;

import static app.TestSupport.*;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import fiscal.CashRegisterCommands;

/** Mode 3: ART_, RAC_, KOM_ and TXT_ XML files. */
public class XmlFilesTest {

	@BeforeClass
	public static void start() throws Exception {
		folders();
		program();
		mode(3);
		// Price is in para, so this is 150.00.
		CashRegisterCommands.register.programArticle(101, "Bread", 15000, 'A');
	}

	private static String item(int type, String quantity) {
		return "<ITEM CODE=\"101\" FLAGS=\"0\" QUANTITY=\"" + quantity + "\" DESCRIPTION=\"\" TYPE=\"" + type + "\"/>";
	}

	@Test
	public void itemsFileIsAReceipt() throws Exception {
		int mark = paper.size();
		drop("ART_1.XML", "<ROOT>" + item(0, "3.00") + item(1, "1.00") + item(2, "50.00") + "</ROOT>");
		await(new File(output, "ART_1.OK"), true);
		// The expected lines fit a 300.00 subtotal halved: 30000 × 5000 / 10000 = 15000 para off,
		// leaving 150.00.
		assertTrue(paperFrom(mark), paperFrom(mark).contains("DISCOUNT 50.00%  -150.00\nTOTAL  150.00"));
	}

	@Test
	public void recordsFileInNumberOrder() throws Exception {
		// Pausing the poller lets both files be present in one scan, so the order checked below
		// comes from sorting, not arrival.
		FilePoller.running = false;
		int mark = paper.size();
		drop("RAC_10.XML", "<ROOT><ENTRY CODE=\"101\" QUANTITY=\"1.000\" PRICE=\"10.00\"/><PAYMENT TYPE=\"C\" AMOUNT=\"20.00\"/></ROOT>");
		drop("RAC_2.XML", "<ROOT><ENTRY CODE=\"101\" QUANTITY=\"0.500\" PRICE=\"150.00\"/><PAYMENT TYPE=\"K\" AMOUNT=\"75.00\"/></ROOT>");
		FilePoller.running = true;
		await(new File(output, "RAC_10.OK"), true);
		String printed = paperFrom(mark);
		// RAC_2's payment must print first, so files go in number order, not name order.
		assertTrue(printed, printed.indexOf("CARD  75.00") < printed.indexOf("CHEQUE  20.00"));
		// 20.00 paid on a 10.00 entry.
		assertTrue(printed, printed.contains("CHANGE  10.00"));
	}

	@Test
	public void commandsAndText() throws Exception {
		int mark = paper.size();
		drop("KOM_1.XML", "<ROOT><COMMAND>100</COMMAND></ROOT>");
		await(new File(output, "KOM_1.OK"), true);
		drop("TXT_1.XML", "<ROOT><LINE>Hello</LINE><LINE>World</LINE></ROOT>");
		await(new File(output, "TXT_1.OK"), true);
		String printed = paperFrom(mark);
		assertTrue(printed, printed.contains("X REPORT"));
		assertTrue(printed, printed.contains("Hello\nWorld\n"));
	}

	@Test
	public void malformedFileGivesErrFile() throws Exception {
		// COMMAND is never closed, so the XML is malformed.
		drop("KOM_2.XML", "<ROOT><COMMAND>100</ROOT>");
		await(new File(output, "KOM_2.ERR"), true);
		assertTrue(read(new File(output, "KOM_2.ERR")).startsWith("1 - "));
	}
}
