/*
 * Parses mode 3 XML input files with DOM and feeds their ITEM, ENTRY and PAYMENT, COMMAND or LINE
 * elements to the register, through the shared static lists of Record and through
 * CashRegisterCommands. Each public method only passes its kind constant to importFile. importFile
 * parses the file, dispatches on the kind and writes the ok or error file. In its finally block it
 * clears the Record lists, so nothing from one file reaches the next.
 */
package objects;

import fiscal.CashRegisterCommands;
import fiscal.Record;
import gui.MainFrame;
import gui.rightPanels.LogPanel;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.util.MiscUtils;

/**
 * Mode 3: XML files with upper-case names, as ReplyServer writes its replies. Every import takes
 * FileImporter's steps: an optional start marker, processing, an ok or error file, an optional end
 * marker, and the input deleted whatever the outcome.
 */
public class ArchiveImporter {

	/**
	 * Kind codes for importFile. TEXT falls to the switch's default branch, so an unknown kind is
	 * treated as text.
	 */
	private static final int ITEMS = 0, RECORDS = 1, COMMANDS = 2, TEXT = 3;

	/** ART_: &lt;ITEM CODE FLAGS QUANTITY DESCRIPTION TYPE/&gt;, TYPE 0 sale, 1 return, 2 discount. */
	public static final void importItems(File file) {
		importFile(file, ITEMS);
	}

	/** RAC_: &lt;ENTRY CODE QUANTITY PRICE/&gt; and &lt;PAYMENT TYPE AMOUNT/&gt;, TYPE K, C or G. */
	public static final void importRecords(File file) {
		importFile(file, RECORDS);
	}

	/** KOM_: &lt;COMMAND&gt;051&lt;/COMMAND&gt;. */
	public static final void importCommands(File file) {
		importFile(file, COMMANDS);
	}

	/** TXT_: &lt;LINE&gt;text&lt;/LINE&gt;. */
	public static final void importText(File file) {
		importFile(file, TEXT);
	}

	private static void importFile(File file, int kind) {
		try {
			if(Settings.getInstance().markStart) {
				MiscUtils.writeOkFile(Settings.getInstance().startMarker);
			}

			String name = file.getName();

			try {

				// A malformed file fails here, before any log line or register call, and lands in
				// the error file.
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
				LogPanel.println("FILE CONTENT START:");

				switch(kind) {
				case ITEMS:
					readItems(doc.getElementsByTagName("ITEM"));
					Record.applyOperations();
					break;
				case RECORDS:
					readRecords(doc);
					Record.applySummary();
					Record.applyTotals();
					break;
				case COMMANDS:
					NodeList commands = doc.getElementsByTagName("COMMAND");
					for(int i = 0; i < commands.getLength(); i++) {
						LogPanel.println(commands.item(i).getTextContent());
						// The log gets the raw text, while the command parser gets the trimmed
						// text.
						FileImporter.applyCommand(commands.item(i).getTextContent().trim());
					}
					CashRegisterCommands.runPendingCommands();
					break;
				default:
					String buffer = "";
					NodeList lines = doc.getElementsByTagName("LINE");
					for(int i = 0; i < lines.getLength(); i++) {
						LogPanel.println(lines.item(i).getTextContent());
						// Every line ends with a newline; with no LINE elements an empty buffer is
						// sent.
						buffer += lines.item(i).getTextContent();
						buffer += '\n';
					}
					CashRegisterCommands.sendText(buffer);
				}

				LogPanel.println("FILE CONTENT END:");
				// Reached only when every step above returned normally; any exception goes to the
				// error file instead.
				MiscUtils.writeOkFile(name);

			} catch (Exception e) {

				MiscUtils.writeErrorFile(name, e);

			} finally {

				// Runs on success and failure alike, so records left by a file that failed halfway
				// are dropped.
				Record.clearOperations();
				Record.summaryEntries.removeAllElements();
				Record.entries.removeAllElements();

				if(Settings.getInstance().markEnd) {
					MiscUtils.writeOkFile(Settings.getInstance().endMarker);
				}

				if(Settings.getInstance().useThreadDeleteInput) {
					MiscUtils.sleep(Settings.getInstance().deleteInputTimeout);
				}

				// The result of delete is ignored, so a file that can't be deleted stays in the
				// input folder.
				file.delete();

			}
		} catch(Throwable e) {
			// Failures outside the inner try, such as writing a marker file, go through
			// FileImporter.rethrow, and its result is thrown.
			throw FileImporter.rethrow(e);
		}
	}

	/** Items take the code rule of FileImporter.parseOperation. */
	private static void readItems(NodeList items) throws Exception {
		for(int i = 0; i < items.getLength(); i++) {
			Element item = (Element) items.item(i);
			LogPanel.println(item.getAttribute("CODE") + " " + item.getAttribute("QUANTITY") + " " + item.getAttribute("DESCRIPTION"));

			Record operation = new Record();
			operation.itemCode = Long.parseLong(item.getAttribute("CODE").trim());
			// Example: CODE 150 becomes shortCode 150 with itemCode -1, while CODE 400000 stays a
			// long itemCode unless MainFrame.PRINTER is set.
			if(operation.itemCode < 32000 || MainFrame.PRINTER) {
				operation.shortCode = (int) operation.itemCode;
				operation.itemCode = -1;
			}
			operation.flags = Byte.parseByte(item.getAttribute("FLAGS").trim());
			operation.quantity = (int) MiscUtils.parseScaled(item.getAttribute("QUANTITY").trim(), 2);
			operation.description = item.getAttribute("DESCRIPTION").trim();

			switch(Integer.parseInt(item.getAttribute("TYPE").trim())) {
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
				// An unknown TYPE abandons the whole file; items already added are removed by
				// importFile's finally block.
				throw new Exception("Nepoznata operacija");
			}
		}
	}

	/** Entries as FileImporter.parseEntry stores them, payments as parseRecordLine does. */
	private static void readRecords(Document doc) throws Exception {
		NodeList entries = doc.getElementsByTagName("ENTRY");
		for(int i = 0; i < entries.getLength(); i++) {
			Element element = (Element) entries.item(i);
			LogPanel.println(element.getAttribute("CODE") + " " + element.getAttribute("QUANTITY") + " " + element.getAttribute("PRICE"));
			Record entry = new Record();
			entry.itemCode = Long.parseLong(element.getAttribute("CODE").trim());
			// QUANTITY is read with three decimal places into amount, and PRICE with two into
			// quantity.
			entry.amount = MiscUtils.parseScaled(element.getAttribute("QUANTITY").trim(), 3);
			entry.quantity = (int) MiscUtils.parseScaled(element.getAttribute("PRICE").trim(), 2);
			Record.entries.add(entry);
		}

		NodeList payments = doc.getElementsByTagName("PAYMENT");
		for(int i = 0; i < payments.getLength(); i++) {
			Element element = (Element) payments.item(i);
			LogPanel.println(element.getAttribute("TYPE") + " " + element.getAttribute("AMOUNT"));
			Record entry = new Record();
			long amount = MiscUtils.parseScaled(element.getAttribute("AMOUNT").trim(), 2);
			// Only the first character of TYPE counts, so CASH is read as C; an empty TYPE throws,
			// and the file goes to the error file.
			switch(element.getAttribute("TYPE").trim().charAt(0)) {
			case 'K':
				entry.amount = amount;
				break;
			case 'C':
				entry.total = amount;
				break;
			case 'G':
				entry.itemCode = amount;
				break;
			default:
				throw new Exception("Nepoznata stavka");
			}
			Record.summaryEntries.add(entry);
		}
	}
}
