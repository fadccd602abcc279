/*
 * Routes an action event to the main frame's application exit, using the frame given at
 * construction.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener {
	final MainFrame frame;
	
	ExitListener(final MainFrame frame) {
		this.frame = frame;
	}
	
	public final void actionPerformed(ActionEvent e) {
		frame.appExit();
	}
}
