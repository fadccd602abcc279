/*
 * Starts the real program once for the whole class in a daemon thread, using a settings file that
 * points at temporary folders. The tests then check the started state and launch further JVMs on
 * the same class path to see how a second start and the Exit button end. The fields input and
 * output come from TestSupport, whose mode helper uses them.
 */
package app;

import static app.TestSupport.*;
import static org.junit.Assert.*;

import gui.MainFrame;

import java.awt.SystemTray;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import objects.Settings;

import org.junit.BeforeClass;
import org.junit.Test;

/** The start: one command brings up the window, the tray icon and the poller, once. */
public class MainTest {

	@BeforeClass
	public static void start() throws Exception {
		File root = Files.createTempDirectory("fiscal").toFile();
		input = new File(root, "input");
		output = new File(root, "output");
		input.mkdirs();
		output.mkdirs();
		// Each folder gets one file the start-up cleaning should remove and one it should keep, as
		// the first test checks.
		new File(input, "old.txt").createNewFile();
		new File(input, "keep.csv").createNewFile();
		new File(output, "old.OK").createNewFile();
		new File(output, "keep.log").createNewFile();
		// Port 0 lets the system choose a free port; closing the socket frees that port for the
		// program to bind.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		// The program reads properties/settings.xml under the working directory, so this file
		// decides its folders and port.
		new File("properties").mkdirs();
		FileOutputStream settings = new FileOutputStream(new File("properties", "settings.xml"));
		settings.write(("<SETTINGS><INPUT_DIR>" + input + "</INPUT_DIR><OUTPUT_DIR>" + output + "</OUTPUT_DIR><BINDING_PORT>" + port
				+ "</BINDING_PORT><CLEAN_INPUT_ON_START>true</CLEAN_INPUT_ON_START><CLEAN_OUTPUT_ON_START>true</CLEAN_OUTPUT_ON_START></SETTINGS>").getBytes());
		settings.close();

		Thread main = new Thread() {
			public void run() {
				Main.main(new String[0]);
			}
		};
		main.setDaemon(true);
		main.start();
		// Waits up to 10 s, 200 tries of 50 ms, for the window; the first test then asserts it
		// became visible.
		for(int i = 0; i < 200 && !MainFrame.getInstance().isVisible(); i++) {
			Thread.sleep(50);
		}
	}

	private static Process java(String... args) throws Exception {
		String[] command = new String[args.length + 3];
		command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		System.arraycopy(args, 0, command, 3, args.length);
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Fails if the child JVM is still running after 30 s.
		assertTrue(process.waitFor(30, TimeUnit.SECONDS));
		return process;
	}

	@Test
	public void startShowsWindowTrayAndPollerAndCleansTheFolders() throws Exception {
		assertTrue(MainFrame.getInstance().isVisible());
		assertEquals(1, SystemTray.getSystemTray().getTrayIcons().length);
		assertEquals(input, Settings.getInstance().inputDir);
		assertFalse(new File(input, "old.txt").exists());
		assertTrue(new File(input, "keep.csv").exists());
		assertFalse(new File(output, "old.OK").exists());
		assertTrue(new File(output, "keep.log").exists());
		// the poller reads settings files even before processing starts
		mode(3);
		assertEquals(3, Settings.getInstance().getMode());
	}

	@Test
	public void secondStartExits() throws Exception {
		Process second = java("app.Main");
		// Exit code 1 together with the message shows that the running instance blocked the second
		// start.
		assertEquals(1, second.exitValue());
		assertTrue(read(second.getInputStream()).contains("Program is already running."));
	}

	@Test
	public void exitButtonEndsTheProgram() throws Exception {
		// TestSupport.main ends with exit code 3 if clicking Exit leaves the JVM running, so 0
		// shows that the Exit button ended it.
		assertEquals(0, java("app.TestSupport").exitValue());
	}

	private static String read(java.io.InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		for(int b; (b = in.read()) >= 0;) {
			out.write(b);
		}
		// Decoded with the platform's default charset.
		return out.toString();
	}
}
