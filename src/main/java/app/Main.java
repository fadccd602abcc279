package app;

import gui.MainFrame;
import objects.FilePoller;
import app.util.SingleInstanceLock;

/**
 * Starts the program: one instance only, the window and tray icon, then the file poller. The
 * window is modal, so the last call blocks while it shows.
 */
public class Main {

	public static void main(String[] args) {
		SingleInstanceLock.lockSingleInstance();
		MainFrame.getInstance().init();
		FilePoller.cleanDirectories();
		MainFrame.getInstance().setVisible(true);
	}
}
