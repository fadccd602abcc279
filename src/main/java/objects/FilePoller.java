/*
 * Runs a background thread that scans the input directory again and again and hands at most one
 * file per pass to the importer for the current mode. Each pass first runs client commands, then
 * gives priority to a settings XML file and then to a users XML file, both handled even while
 * polling is paused. Only when running is true does it look for mode-specific files, taking the
 * lowest-numbered one first. cleanDirectories starts the thread after optionally deleting leftover
 * input and output files.
 */
package objects;

import database.DatabaseLoader;
import fiscal.CashRegisterCommands;
import fiscal.VatRecord;
import gui.MainFrame;
import gui.rightPanels.LogPanel;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import app.util.MiscUtils;

public class FilePoller extends Thread {

	/**
	 * When false, passes still handle settings and users files but skip receipts and wait 100 ms.
	 */
	public static volatile boolean running = false;

	static {
		// The directories are created at class load. If that fails, the process exits with status
		// 1.
		try {
			Settings.getInstance().outputDir.mkdirs();
			Settings.getInstance().inputDir.mkdirs();
		} catch(Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * Deletes input files ending in xml, dat or txt and output files ending in ok or err, each
	 * only when its setting is on; a failure on one file is printed and the loop goes on. The
	 * poller thread starts at the end in every case.
	 */
	public static final void cleanDirectories() {
		if(Settings.getInstance().cleanInputOnStart) {
			try {
				File inputFiles[] = Settings.getInstance().inputDir.listFiles();
				for(int i = 0; i < inputFiles.length; i++) {
					try {
						String name = inputFiles[i].getName().toLowerCase();
						if(name.endsWith("xml") || name.endsWith("dat") || name.endsWith("txt")) {
							inputFiles[i].delete();
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		if(Settings.getInstance().cleanOutputOnStart) {
			try {
				final File outputFiles[] = Settings.getInstance().outputDir.listFiles();
				for(int i = 0; i < outputFiles.length; i++) {
					try {
						String name = outputFiles[i].getName().toLowerCase();
						if(name.endsWith("ok") || name.endsWith("err")) {
							outputFiles[i].delete();
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		new FilePoller().start();
	}

	/**
	 * Waits on this thread's own monitor for up to ms milliseconds; synchronized is required
	 * because wait must hold that monitor.
	 */
	private synchronized void delay(int ms) throws InterruptedException {
		wait(ms);
	}

	@Override
	public final void run() {
		// An exception from one pass is shown by the main frame and the loop goes on, so one bad
		// file does not stop polling.
		while(true) {
			try {
				poll();
			} catch(Exception e) {
				MainFrame.getInstance().displayError(e);
			}
		}
	}

	private void poll() throws IOException, InterruptedException, ParserConfigurationException, SAXException {

		// CHECK FOR SETTINGS
		CashRegisterCommands.runClientCommands();
		File settings = findXmlFile("settings");
		if(settings != null) {
			if(Settings.getInstance().markStart) {
				MiscUtils.writeOkFile(Settings.getInstance().startMarker);
			}
			Settings.getInstance().loadSettings(settings);
			if(Settings.getInstance().markEnd) {
				MiscUtils.writeOkFile(Settings.getInstance().endMarker);
			}
			// Deleted only after loadSettings returns; if it throws, the file stays and the next
			// pass loads it again.
			settings.delete();
			MainFrame.getInstance().reset();
			return;
		}

		File users = findXmlFile("users");
		if(users != null) {
			try {
				if(Settings.getInstance().markStart) {
					MiscUtils.writeOkFile(Settings.getInstance().startMarker);
				}
				VatRecord.loadRecords(users);
				if(Settings.getInstance().markEnd) {
					MiscUtils.writeOkFile(Settings.getInstance().endMarker);
				}
			} finally {
				// Unlike the settings file, the users file is deleted even when loading fails.
				users.delete();
			}
			return;
		}

		if(!running) {
			delay(100);
			return;
		}

		// CHECK FOR RECEIPTS
		switch(Settings.getInstance().getMode()) {
		// Mode 4 reads no numbered files: it loads and commits the database loader's file when
		// that file exists, logs any failure and waits 100 ms.
		case 4: {
			try {
				if(DatabaseLoader.file.exists()) {
					DatabaseLoader.load();
					DatabaseLoader.commit();
				}
			} catch(Exception e) {
				DatabaseLoader.logError(e);
			}
			delay(100);
			return;
		}
		case 1: {
			File archive = findDatFile("ART_");
			// Within a mode the checks run in a fixed order and the pass returns after the first
			// file found, so article files are handled before receipts, commands and text.
			if(archive != null) {
				CodeImporter.importArticles(archive);
				return;
			}
			File receipts = findDatFile("BON_");
			if(receipts != null) {
				CodeImporter.importReceipts(receipts);
				CodeImporter.markImported(receipts.getName());
				return;
			}
			File commands = findDatFile("CMD_");
			if(commands != null) {
				CodeImporter.importCommands(commands);
				return;
			}
			File stdin = findDatFile("TXT_");
			if(stdin != null) {
				CodeImporter.importText(stdin);
				return;
			}
			break;
		}
		case 2: {
			// Mode 2 uses lower-case prefixes, but the filter ignores case when matching them.
			File receipts = findTxtFile("dat");
			if(receipts != null) {
				FileImporter.importAll(receipts);
				return;
			}
			File records = findTxtFile("rac");
			if(records != null) {
				FileImporter.importRecords(records);
				return;
			}
			File commands = findTxtFile("kom");
			if(commands != null) {
				FileImporter.importCommands(commands);
				return;
			}
			File stdin = findTxtFile("txt");
			if(stdin != null) {
				FileImporter.importText(stdin);
				return;
			}
			break;
		}
		case 3: {
			File receipts = findXmlFile("ART_");
			if(receipts != null) {
				ArchiveImporter.importItems(receipts);
				return;
			}
			File records = findXmlFile("RAC_");
			if(records != null) {
				ArchiveImporter.importRecords(records);
				return;
			}
			File commands = findXmlFile("KOM_");
			if(commands != null) {
				ArchiveImporter.importCommands(commands);
				return;
			}
			File stdin = findXmlFile("TXT_");
			if(stdin != null) {
				ArchiveImporter.importText(stdin);
				return;
			}
			break;
		}
		}

		// Reached only when no file was found, so a pass that did work restarts at once, while an
		// idle pass pauses 100 ms.
		delay(100);
	}

	private File findXmlFile(String prefix) {
		return findFile(prefix, ".XML");
	}

	private File findTxtFile(String prefix) {
		return findFile(prefix, ".txt");
	}

	private File findDatFile(String prefix) {
		return findFile(prefix, ".DAT");
	}

	/**
	 * Reads the number between the prefix and the first dot. Modes 1 and 3 skip four characters
	 * for prefixes like "ART_", and mode 2 skips three for "rac": "RAC_17.XML" gives 17 and
	 * "dat5.txt" gives 5. Any other mode or an unparsable name yields Integer.MAX_VALUE, which
	 * sorts after every numbered file.
	 */
	private int parseFileNumber(File file) {
		int currentIndex = Integer.MAX_VALUE;
		try {
			String fileName = file.getName();
			switch(Settings.getInstance().getMode()) {
			case 1:
			currentIndex = Integer.parseInt(fileName.substring(4, fileName.indexOf('.')));
			break;
			case 2:
			currentIndex = Integer.parseInt(fileName.substring(3, fileName.indexOf('.')));
			break;
			case 3:
			currentIndex = Integer.parseInt(fileName.substring(4, fileName.indexOf('.')));
			break;
			}
		} catch(Exception e) {
			// unrecognized file name
		}
		return currentIndex;
	}

	/**
	 * Settings and users files return the first listed match. For other prefixes the lowest number
	 * wins and ties keep the earlier-listed file, so files numbered 12, 3 and 7 yield 3. The
	 * optional thread timeout sleeps only after a numbered file is chosen.
	 */
	private File findFile(String prefix, String format) {
		File file = null;
		int currentIndex = 0;
		final File files[] = Settings.getInstance().inputDir.listFiles(new FileNameFilter(this, prefix, format));

		if(files.length <= 0) {
			return null;
		} else if(prefix.equalsIgnoreCase("settings")) {
			// single occurance
			return files[0];
		} else if(prefix.equalsIgnoreCase("users")) {
			// single occurance
			return files[0];
		}

		// numbered files; pick the one with the lowest number
		file = files[0];
		currentIndex = parseFileNumber(files[0]);

		for(int i = 1; i < files.length; i++) {
			int cIndex = parseFileNumber(files[i]);
			if(cIndex < currentIndex) {
				file = files[i];
				currentIndex = cIndex;
			}
		}

		LogPanel.println("FILE FOUND  time="+(new Date().toString())+"; name: "+(file.getName())+"; num: "+currentIndex);
		LogPanel.println();

		if(Settings.getInstance().useThreadTimeout) {
			MiscUtils.sleep(Settings.getInstance().threadTimeout);
		}

		return file;
	}

}
