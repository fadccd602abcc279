/*
 * Drives the main window as a user does: panel buttons, the about dialog, the tray icon and its
 * menu, saving and reloading settings, and the control, files, advanced, log and debug panels.
 * Work that a click would run on the event thread runs there, through invokeAndWait when its
 * result must be ready on return and through invokeLater when it opens a modal window that would
 * block, after which the test polls until the window shows. All tests share the one frame shown in
 * start, and several put back the mode, input folder, poller switch or toggles they change.
 */
package gui;

import static app.TestSupport.*;
import static org.junit.Assert.*;

import gui.rightPanels.LogPanel;
import gui.rightPanels.RightPanel;
import gui.rightPanels.RightPanelRegistry;

import java.awt.Component;
import java.awt.Container;
import java.awt.SystemTray;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.ConnectException;
import java.net.Socket;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

import objects.FilePoller;
import objects.ReplyServer;
import objects.Settings;

import org.junit.BeforeClass;
import org.junit.Test;

/** The window's buttons and panels, clicked as a user clicks them. */
public class MainFrameTest {

	/**
	 * Shown once in start and reused by every test.
	 */
	static MainFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		folders();
		program();
		frame = MainFrame.getInstance();
		show(frame);
	}

	/** Shows a modal window from the event thread, as a click does, and waits until it shows. */
	static void show(final Window window) throws Exception {
		// invokeLater, not invokeAndWait: setVisible on a modal window does not return until the
		// window closes.
		later(new Runnable() {
			public void run() {
				window.setVisible(true);
			}
		});
		awaitVisible(window, true);
	}

	static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	static void click(final RightPanel panel) throws Exception {
		// invokeAndWait returns only after the click and its listeners have run on the event
		// thread.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.button.doClick();
			}
		});
	}

	static RightPanel panel(String name) {
		for(RightPanel panel : RightPanelRegistry.panels) {
			if(panel.button.getText().equals(name)) {
				return panel;
			}
		}
		// The error carries the button text that was not found.
		throw new AssertionError(name);
	}

	static void awaitVisible(Component c, boolean visible) throws Exception {
		// Polls every 50 ms for up to 100 tries, about 5 seconds.
		for(int i = 0; i < 100 && c.isVisible() != visible; i++) {
			Thread.sleep(50);
		}
		assertEquals(visible, c.isVisible());
	}

	static AbstractButton button(Container container, String text) {
		// Depth first over the children: the first match at any depth wins, and null means none
		// was found.
		for(Component c : container.getComponents()) {
			if(c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				return (AbstractButton) c;
			}
			if(c instanceof Container && button((Container) c, text) != null) {
				return button((Container) c, text);
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static <T> T find(Container container, Class<T> type) {
		for(Component c : container.getComponents()) {
			if(type.isInstance(c)) {
				// The cast is unchecked but follows the isInstance test.
				return (T) c;
			}
			if(c instanceof Container && find((Container) c, type) != null) {
				return find((Container) c, type);
			}
		}
		return null;
	}

	@Test
	public void panelButtonsShowTheirPanelAndHideAllTogglesThem() throws Exception {
		for(String name : Arrays.asList("Files", "Advanced", "Debug", "Log", "Example Company", "Control")) {
			// Each button must show its own panel; the loop clicks them in order.
			click(panel(name));
			assertTrue(name, panel(name).isVisible());
		}
		// a hovered button's label stays readable
		HCPArrowPopButton files = panel("Files").button;
		files.dispatchEvent(new MouseEvent(files, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
		assertNotEquals(files.getBackground(), files.getForeground());
		files.dispatchEvent(new MouseEvent(files, MouseEvent.MOUSE_EXITED, 0, 0, 5, 5, 0, false));
		// hideAll toggles: its text reads >> while the panel buttons are hidden and << once they
		// show again.
		frame.hideAll.doClick();
		assertEquals(">>", frame.hideAll.getText());
		assertFalse(panel("Exit").button.isVisible());
		frame.hideAll.doClick();
		assertEquals("<<", frame.hideAll.getText());
		assertTrue(panel("Files").button.isVisible());
	}

	@Test
	public void f1AndTheLogoOpenTheAboutDialog() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The dialog is built on the event thread first, so the lookups that follow only
				// fetch it.
				AboutDialog.getInstance();
			}
		});
		later(new Runnable() {
			public void run() {
				// Runs the action stored under "1" in mainPanel's action map, through invokeLater
				// because it shows the modal dialog.
				frame.mainPanel.getActionMap().get("1").actionPerformed(null);
			}
		});
		awaitVisible(AboutDialog.getInstance(), true);
		// the Mail button's label is readable at rest and after a click
		AbstractButton mail = button(AboutDialog.getInstance().getContentPane(), "Mail");
		assertNotEquals(mail.getBackground(), mail.getForeground());
		// A left-button release, as at the end of a click.
		mail.dispatchEvent(new MouseEvent(mail, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		assertNotEquals(mail.getBackground(), mail.getForeground());
		AboutDialog.getInstance().setVisible(false);

		// The first JLabel inside the panel is taken as the logo.
		final JLabel logo = find(panel("Example Company"), JLabel.class);
		later(new Runnable() {
			public void run() {
				logo.dispatchEvent(new MouseEvent(logo, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			}
		});
		awaitVisible(AboutDialog.getInstance(), true);
		AboutDialog.getInstance().setVisible(false);
	}

	@Test
	public void aboutToolTipShowsItsLinks() throws Exception {
		JTextArea area = find(panel("Example Company"), JTextArea.class);
		// createToolTip gives the tip the area would show; setting its text fills the JEditorPane
		// that the HTML is read from.
		JToolTip tip = area.createToolTip();
		tip.setTipText(area.getToolTipText());
		String html = find(tip, JEditorPane.class).getText();
		assertTrue(html, html.contains("href=\"mail.url\"") && html.contains("support@company.example"));
		assertTrue(html, html.contains("href=\"HCPweb.url\""));
	}

	@Test
	public void trayIconAndMenu() throws Exception {
		// Needs a system tray, and the frame's icon must be among those added to it.
		assertTrue(Arrays.asList(SystemTray.getSystemTray().getTrayIcons()).contains(frame.trayIcon));
		MainFrame.menuHide.getActionListeners()[0].actionPerformed(null);
		assertFalse(frame.isVisible());
		later(new Runnable() {
			public void run() {
				// Run later and awaited, as show() does for the frame.
				MainFrame.menuShow.getActionListeners()[0].actionPerformed(null);
			}
		});
		awaitVisible(frame, true);

		final MouseEvent leftClick = new MouseEvent(frame, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false, MouseEvent.BUTTON1);
		// A left press on the tray icon toggles the frame: the first press hides it and the second
		// shows it again.
		frame.trayIcon.getMouseListeners()[0].mousePressed(leftClick);
		assertFalse(frame.isVisible());
		later(new Runnable() {
			public void run() {
				frame.trayIcon.getMouseListeners()[0].mousePressed(leftClick);
			}
		});
		awaitVisible(frame, true);

		frame.displayError("Paper jam");
		MainFrame.menuError.getActionListeners()[0].actionPerformed(null);
		// The error menu item leaves lastError as the last message displayed.
		assertEquals("Paper jam", frame.lastError);
	}

	@Test
	public void saveWritesTheSettingsThatTheNextStartReads() throws Exception {
		File file = new File("properties", "settings.xml");
		frame.setLocation(120, 80);
		Settings.getInstance().deleteOutputTimeout = 2500;
		click(panel("Save"));
		await(file, true);
		// await only sees that the file exists; the pause gives the write time to finish.
		Thread.sleep(300);
		Settings.getInstance().deleteOutputTimeout = 100;
		Settings.getInstance().setX(0);
		// The values are changed before reloading, so the asserts can pass only if the values came
		// from the file.
		Settings.getInstance().loadSettings(file);
		file.delete();
		assertEquals(2500, Settings.getInstance().deleteOutputTimeout);
		assertEquals(120, Settings.getInstance().getX());
		assertEquals(input, Settings.getInstance().inputDir.getAbsoluteFile());
	}

	@Test
	public void droppedSettingsFileChangesOnlyWhatItNames() throws Exception {
		int deleteInput = Settings.getInstance().deleteInputTimeout;
		// await with false waits until the poller has taken the file out of the input folder.
		await(drop("settings.xml", "<SETTINGS><MODE>3</MODE><THREAD_TIMEOUT>700</THREAD_TIMEOUT></SETTINGS>"), false);
		Thread.sleep(200);
		assertEquals(3, Settings.getInstance().getMode());
		assertEquals(700, frame.advancedPanel.timeoutThread.getValue());
		// A setting that the file does not name keeps its value.
		assertEquals(deleteInput, Settings.getInstance().deleteInputTimeout);
		// Puts mode 2 back for the remaining tests.
		mode(2);
	}

	@Test
	public void hideButton() throws Exception {
		click(panel("Hide"));
		assertFalse(frame.isVisible());
		show(frame);
	}

	/** Clicks Browse and returns the folder chooser that it shows. */
	static JFileChooser browse() throws Exception {
		final AbstractButton browse = button(frame.controlPane, "Browse");
		// Clicked later because the chooser is modal and would block this thread.
		later(new Runnable() {
			public void run() {
				browse.doClick();
			}
		});
		JFileChooser chooser = null;
		// Polls every visible window for a JFileChooser for up to about 5 seconds; returns null if
		// none appears.
		for(int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(50);
			for(Window w : Window.getWindows()) {
				if(w.isVisible() && find(w, JFileChooser.class) != null) {
					chooser = find(w, JFileChooser.class);
				}
			}
		}
		return chooser;
	}

	@Test
	public void controlPanelBrowseStartStopAndServer() throws Exception {
		File folder = new File(input.getParentFile(), "other");
		folder.mkdirs();
		// a folder picked, then Cancel, changes nothing
		JFileChooser chooser = browse();
		chooser.setSelectedFile(folder);
		chooser.cancelSelection();
		// The pause lets the chooser's result reach the settings before the check.
		Thread.sleep(300);
		assertEquals(input, Settings.getInstance().inputDir);

		chooser = browse();
		chooser.setSelectedFile(folder);
		chooser.approveSelection();
		Thread.sleep(300);
		assertEquals(folder, Settings.getInstance().inputDir);
		assertEquals(folder.getAbsolutePath(), frame.controlPane.inPath.getText());
		// The input folder is put back for the other tests.
		Settings.getInstance().inputDir = input;

		FilePoller.running = false;
		// The poller is stopped first so that Start makes a visible change.
		button(frame.controlPane, "Start").doClick();
		assertTrue(FilePoller.running);
		button(frame.controlPane, "Stop").doClick();
		assertFalse(FilePoller.running);
		FilePoller.running = true;

		// One button toggles the command server: after the first click a connection succeeds,
		// after the second it is refused.
		button(frame.controlPane, "command server").doClick();
		Thread.sleep(300);
		new Socket("localhost", ReplyServer.port).close();
		button(frame.controlPane, "command server").doClick();
		Thread.sleep(300);
		try {
			new Socket("localhost", ReplyServer.port).close();
			fail("server still answers");
		} catch(ConnectException e) {
		}
	}

	@Test
	public void filesPanelListsShowsAndRefreshes() throws Exception {
		RightPanel files = panel("Files");
		drop("note-1.txt", "first note");
		// Refresh lists the dropped file, its name and extension in separate columns.
		button(files, "Refresh").doClick();
		JTable table = find(files, JTable.class);
		assertEquals("note-1", table.getValueAt(0, 0));
		assertEquals("txt", table.getValueAt(0, 1));
		table.setRowSelectionInterval(0, 0);
		button(files, "Show").doClick();
		JTextArea text = find(files, JTextArea.class);
		// The text may arrive after the click returns, so the area is polled.
		for(int i = 0; i < 100 && !text.getText().equals("first note"); i++) {
			Thread.sleep(50);
		}
		assertEquals("first note", text.getText());

		button(files, "auto refresh").doClick();
		assertTrue(Settings.getInstance().autoRefresh);
		drop("note-2.txt", "second");
		// With auto refresh on, the new file shows without a click on Refresh.
		assertEquals(2, table.getRowCount());
		button(files, "auto refresh").doClick();
		assertFalse(Settings.getInstance().autoRefresh);
	}

	@Test
	public void advancedDelaysAreSetAndApplied() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			// The spinners and toggles are set on the event thread, as a user would set them.
			public void run() {
				frame.advancedPanel.timeoutThread.setValue(500);
				frame.advancedPanel.timeoutDeleteInput.setValue(500);
				frame.advancedPanel.timeoutDeleteOutput.setValue(500);
				frame.advancedPanel.timeoutErrorClient.setValue(3);
				frame.advancedPanel.useThreadTimeout.doClick();
				frame.advancedPanel.useThreadDeleteInput.doClick();
				frame.advancedPanel.useThreadDeleteOutput.doClick();
			}
		});
		// The error delay is entered in seconds and kept in milliseconds: 3 becomes 3000.
		assertEquals(3000, Settings.getInstance().errorTimeout);
		assertTrue(Settings.getInstance().useThreadTimeout && Settings.getInstance().useThreadDeleteInput && Settings.getInstance().useThreadDeleteOutput);
		try {
			// an old ERR file is deleted after the delete-output delay
			new File(output, "kom9.ERR").createNewFile();
			long start = System.currentTimeMillis();
			await(drop("kom9.txt", "999\n"), false);
			// With the 500 ms delays switched on, the input file is taken only after at least 1500
			// ms.
			assertTrue(System.currentTimeMillis() - start >= 1500);
		} finally {
			// The toggles are clicked again so the delays are off for the other tests.
			frame.advancedPanel.useThreadTimeout.doClick();
			frame.advancedPanel.useThreadDeleteInput.doClick();
			frame.advancedPanel.useThreadDeleteOutput.doClick();
		}
		assertFalse(Settings.getInstance().useThreadTimeout || Settings.getInstance().useThreadDeleteInput || Settings.getInstance().useThreadDeleteOutput);
	}

	@Test
	public void logAndDebugPanels() throws Exception {
		// The log panel shows LogPanel output, and the debug panel shows what goes to System.err.
		LogPanel.println("log line");
		System.err.println("stack trace line");
		assertTrue(find(frame.logPanel, JTextArea.class).getText().contains("log line\n"));
		assertTrue(find(frame.debugPanel, JTextArea.class).getText().contains("stack trace line"));
	}
}
