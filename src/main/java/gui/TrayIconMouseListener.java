package gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * The Class TrayIconMouseListener.
 */
final class TrayIconMouseListener implements MouseListener
{
	MainFrame mf;

	/**
	 * Instantiates a new tray icon mouse listener.
	 * 
	 * @param mainFrame the main frame
	 */
	TrayIconMouseListener(MainFrame mainFrame){
		// The handlers use MainFrame.instance and the static menu items. init sets both before
		// adding this listener.
		mf = mainFrame;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public final void mouseClicked(MouseEvent arg0)
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public final void mouseEntered(MouseEvent arg0)
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public final void mouseExited(MouseEvent arg0)
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public final void mousePressed(MouseEvent e)
	{
		// Button 1 toggles the main frame's visibility.
		if (e.getButton() == MouseEvent.BUTTON1)
		{
			if (MainFrame.instance.isVisible())
			{
				MainFrame.instance.setVisible(false);
			}
			else
			{
				MainFrame.instance.setVisible(true);
			}
		}
		else
		{
			// Other buttons only update the menu items, so show and hide offer the opposite of the
			// current state.
			if (MainFrame.instance.isVisible())
			{
				MainFrame.menuShow.setEnabled(false);
				MainFrame.menuHide.setEnabled(true);
			}
			else
			{
				MainFrame.menuShow.setEnabled(true);
				MainFrame.menuHide.setEnabled(false);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public final void mouseReleased(MouseEvent arg0)
	{
	}
}
