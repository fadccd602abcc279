package app;

import static org.junit.Assert.assertTrue;

import gui.MainFrame;
import gui.rightPanels.RightPanel;
import gui.rightPanels.RightPanelRegistry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import objects.FilePoller;
import objects.ReplyServer;
import objects.Settings;

/**
 * Joins the program as app.Main does (without the single-instance lock and the modal show) on
 * fresh input and output folders, and keeps what the register prints.
 */
public class TestSupport {

	public static final ByteArrayOutputStream paper = new ByteArrayOutputStream();
	public static File input, output;

	/** Fresh folders, no saved settings, a free server port, and standard output kept as the register's paper. */
	public static void folders() throws Exception {
		new File("properties", "settings.xml").delete();
		File root = Files.createTempDirectory("fiscal").toFile();
		input = new File(root, "input");
		output = new File(root, "output");
		input.mkdirs();
		output.mkdirs();
		Settings.getInstance().inputDir = input;
		Settings.getInstance().outputDir = output;
		ServerSocket free = new ServerSocket(0);
		ReplyServer.port = free.getLocalPort();
		free.close();
		final PrintStream console = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				paper.write(b);
				console.write(b);
			}
		}, true));
	}

	/** The window, the tray icon and the poller, with receipt processing started. */
	public static void program() {
		MainFrame.getInstance().init();
		FilePoller.cleanDirectories();
		FilePoller.running = true;
	}

	/** Builds the window and clicks its Exit button; run as a program of its own by MainTest. */
	public static void main(String[] args) throws Exception {
		MainFrame.getInstance().init();
		for(RightPanel panel : RightPanelRegistry.panels) {
			if(panel.button.getText().equals("Exit")) {
				panel.button.doClick();
			}
		}
		System.exit(3);
	}

	/** What the register printed since mark (a paper.size()). */
	public static String paperFrom(int mark) {
		byte[] bytes = paper.toByteArray();
		return new String(bytes, mark, bytes.length - mark);
	}

	/** Writes a file into the input folder under a name the poller skips, then renames it. */
	public static File drop(String name, byte[] content) throws Exception {
		File part = new File(input, name + ".part");
		FileOutputStream out = new FileOutputStream(part);
		out.write(content);
		out.close();
		File file = new File(input, name);
		assertTrue(part.renameTo(file));
		return file;
	}

	public static File drop(String name, String content) throws Exception {
		return drop(name, content.getBytes("UTF-8"));
	}

	/** Waits up to 10 s for the file to exist (or to be gone). */
	public static void await(File file, boolean exists) throws InterruptedException {
		for(int i = 0; i < 200 && file.exists() != exists; i++) {
			Thread.sleep(50);
		}
		assertTrue(file + (exists ? " missing" : " still there"), file.exists() == exists);
	}

	/** Drops a settings file naming the mode and waits until the poller took it. */
	public static void mode(int mode) throws Exception {
		await(drop("settings.xml", "<SETTINGS><MODE>" + mode + "</MODE></SETTINGS>"), false);
	}

	public static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/** An operation line: code 0-19, flags 20-21, quantity 22-31, description 32-65, type at 72. */
	public static String operation(long code, String quantity, String description, int type) {
		return String.format("%-20d%-2d%-10s%-34s      %d%n", code, 0, quantity, description, type);
	}
}
