package gui;

import javax.swing.JLabel;

/**
 * An empty row of the left column that separates groups of buttons.
 */
@SuppressWarnings("serial")
final class MainFrame$3 extends JLabel
{
	final MainFrame frame;

	MainFrame$3(final MainFrame frame)
	{
		this.frame = frame;
	}
}
