/*
 * Hides the shared main frame, read from its static field, when the tray menu's hide item fires.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class HideFrameListener.
 */
final class HideFrameListener implements ActionListener
{
	HideFrameListener(MainFrame mf){
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		MainFrame.instance.setVisible(false);
	}
}
