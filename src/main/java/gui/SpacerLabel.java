package gui;

import javax.swing.JLabel;

/**
 * An empty row of the left column that separates groups of buttons.
 */
@SuppressWarnings("serial")
final class SpacerLabel extends JLabel
{
	final MainFrame frame;

	SpacerLabel(final MainFrame frame)
	{
		this.frame = frame;
	}
}
