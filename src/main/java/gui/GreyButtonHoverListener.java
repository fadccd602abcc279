package gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The Class GreyButtonHoverListener.
 */
final class GreyButtonHoverListener extends MouseAdapter
{
	HCPGreyButton button;

	/**
	 * Instantiates a new grey button hover listener.
	 * 
	 * @param button the button
	 */
	GreyButtonHoverListener(HCPGreyButton button)
	{
		this.button = button;
	}

	/**
	 * A press gives black text on face gray. Release restores the black-on-white look set by
	 * HCPGreyButton.
	 */
	@Override
	public final void mousePressed(MouseEvent e)
	{
		button.setForeground(Colors.getBlack());
		button.setBackground(Colors.getFaceGray());
	}

	@Override
	public final void mouseReleased(MouseEvent e)
	{
		button.setBackground(Colors.getWhite());
		button.setForeground(Colors.getBlack());
	}

	/**
	 * Entering and leaving change nothing; only press and release alter colours.
	 */
	@Override
	public final void mouseExited(MouseEvent e)
	{
	}

	@Override
	public final void mouseEntered(MouseEvent e)
	{
	}
}
