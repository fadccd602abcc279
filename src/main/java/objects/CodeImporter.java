package objects;

import fiscal.CashRegisterCommands;
import fiscal.Record;
import gui.ProcessDialog;
import gui.rightPanels.LogPanel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.util.MiscUtils;

/**
 * Mode 1: DAT files in the register's code page. Every import takes FileImporter's steps: an
 * optional start marker, processing, an ok or error file, an optional end marker, and the input
 * deleted whatever the outcome.
 */
public class CodeImporter {

	private static final int ARTICLES = 0, RECEIPTS = 1, COMMANDS = 2, TEXT = 3;

	/** ART_: code in columns 0-19, price in 20-29 (two decimals), VAT group in 30, name from 31. */
	public static final void importArticles(File file) {
		importFile(file, ARTICLES);
	}

	/** BON_: operation lines; the ok file is written by markImported once the receipt succeeded. */
	public static final void importReceipts(File file) {
		importFile(file, RECEIPTS);
	}

	public static final void markImported(String name) throws IOException {
		MiscUtils.writeOkFile(name);
	}

	/** CMD_: command lines. */
	public static final void importCommands(File file) {
		importFile(file, COMMANDS);
	}

	/** TXT_: text. */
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

				if(file.length() <= (kind == COMMANDS ? 0 : 1)) {
					throw new Exception("File is too small!");
				}

				String text = MiscUtils.bytesToString(Files.readAllBytes(file.toPath())).replace("\r", "");
				String[] lines = text.split("\n");

				LogPanel.println("FILE CONTENT START:");
				for(int i = 0; i < lines.length; i++) {
					LogPanel.println(lines[i]);
				}
				LogPanel.println("FILE CONTENT END:");

				switch(kind) {
				case ARTICLES:
					programArticles(lines);
					break;
				case RECEIPTS:
					for(int i = 0; i < lines.length; i++) {
						FileImporter.parseOperation(lines[i]);
					}
					Record.applyOperations();
					break;
				case COMMANDS:
					for(int i = 0; i < lines.length; i++) {
						FileImporter.applyCommand(lines[i]);
					}
					CashRegisterCommands.runPendingCommands();
					break;
				default:
					CashRegisterCommands.sendText(text.endsWith("\n") ? text : text + '\n');
				}

				if(kind != RECEIPTS) {
					MiscUtils.writeOkFile(name);
				}

			} catch (Exception e) {

				MiscUtils.writeErrorFile(name, e);

			} finally {

				Record.clearOperations();

				if(Settings.getInstance().markEnd) {
					MiscUtils.writeOkFile(Settings.getInstance().endMarker);
				}

				if(Settings.getInstance().useThreadDeleteInput) {
					MiscUtils.sleep(Settings.getInstance().deleteInputTimeout);
				}

				file.delete();

			}
		} catch(Throwable e) {
			throw FileImporter.rethrow(e);
		}
	}

	/** Programs each article line into the register while the progress dialog shows. */
	private static void programArticles(String[] lines) {
		ProcessDialog.getInstance().setMaximum(lines.length);
		ProcessDialog.getInstance().setVisible(true);
		try {
			for(int i = 0; i < lines.length; i++) {
				String line = lines[i];
				if(line.length() > 31) {
					CashRegisterCommands.register.programArticle(Long.parseLong(line.substring(0, 20).trim()),
							line.substring(31).trim(), MiscUtils.parseScaled(line.substring(20, 30).trim(), 2), line.charAt(30));
				}
				ProcessDialog.getInstance().increaseBar();
			}
		} finally {
			ProcessDialog.getInstance().setVisible(false);
		}
	}
}
