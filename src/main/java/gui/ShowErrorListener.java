/*
 * When the tray menu's show-last-error item fires, shows the frame's stored lastError text again
 * as an error balloon on the tray icon.
 */
package gui;

import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class ShowErrorListener.
 */
final class ShowErrorListener implements ActionListener
{
	MainFrame mf;

	/**
	 * Instantiates a new show error listener.
	 */
	ShowErrorListener(MainFrame mf){
		this.mf = mf;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		MainFrame.getInstance().trayIcon.displayMessage("ERROR!",mf.lastError,TrayIcon.MessageType.ERROR);
	}
}
