/*
 * Makes the shared main frame visible, read from its static field, when the tray menu's show item
 * fires.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class ShowFrameListener.
 */
final class ShowFrameListener implements ActionListener
{
	ShowFrameListener(MainFrame mf)
	{
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		MainFrame.instance.setVisible(true);
	}
}
