package gui.rightPanels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import objects.ReplyServer;

/**
 * Starts the command server when its check box is ticked and stops it when it is cleared.
 */
final class ServerToggleListener implements ActionListener {
	final ControlPanel panel;

	ServerToggleListener(final ControlPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		if(panel.server.isSelected()) {
			ReplyServer.start();
		} else {
			ReplyServer.stop();
		}
	}
}
