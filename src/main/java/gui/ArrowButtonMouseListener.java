package gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The Class ArrowButtonMouseListener.
 */
final class ArrowButtonMouseListener extends MouseAdapter
{
	HCPArrowPopButton button;

	/**
	 * Instantiates a new arrow button mouse listener.
	 * 
	 * @param button the button
	 */
	ArrowButtonMouseListener(HCPArrowPopButton button)
	{
		this.button = button;
	}

	/**
	 * A press swaps in the larger arrow and a lowered bevel.
	 */
	public final void mousePressed(MouseEvent e)
	{
		button.setForeground(Colors.getBlack());
		button.setBorder(HCPArrowPopButton.pressedBorder);
		button.setBackground(Colors.getFaceGray());
		button.setIcon(HCPArrowPopButton.hoverIcon);
		button.repaint();
	}

	/**
	 * Release restores the small arrow but keeps the pressed border until the pointer exits.
	 */
	public final void mouseReleased(MouseEvent e)
	{
		button.setForeground(Colors.getBlack());
		button.setIcon(HCPArrowPopButton.normalIcon);
		button.repaint();
	}

	/**
	 * On exit, the resting border, gray background and small arrow return.
	 */
	public final void mouseExited(MouseEvent e)
	{
		button.setBorder(HCPArrowPopButton.restBorder);
		button.setBackground(Colors.getFaceGray());
		button.setForeground(Colors.getBlack());
		button.setIcon(HCPArrowPopButton.normalIcon);
		button.repaint();
	}

	/**
	 * On entering, the border is raised and black text is shown on white, with the larger arrow.
	 */
	public final void mouseEntered(MouseEvent e)
	{
		button.setBorder(HCPArrowPopButton.hoverBorder);
		button.setBackground(Colors.getWhite());
		button.setForeground(Colors.getBlack());
		button.setIcon(HCPArrowPopButton.hoverIcon);
		button.repaint();
	}
}
