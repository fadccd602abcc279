package gui.rightPanels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import objects.FilePoller;

/**
 * Starts or stops receipt processing; the button names what the next click does.
 */
final class StartStopListener implements ActionListener {
	final ControlPanel panel;

	StartStopListener(final ControlPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		FilePoller.running = !FilePoller.running;
		panel.startStop.setText(FilePoller.running ? "Stop" : "Start");
	}
}
