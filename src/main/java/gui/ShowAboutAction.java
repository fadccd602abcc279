/*
 * When fired, it makes the single About dialog instance visible; the event's contents play no part
 * in what it does.
 */
package gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The F1 action: shows the About dialog.
 */
@SuppressWarnings("serial")
final class ShowAboutAction extends AbstractAction
{
	final MainFrame frame;

	ShowAboutAction(final MainFrame frame)
	{
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e)
	{
		AboutDialog.getInstance().setVisible(true);
	}
}
