package gui;

import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * The Class HCPGreyButton.
 */
@SuppressWarnings("serial")
public final class HCPGreyButton extends JButton
{
	/**
	 * Instantiates a new h c p grey button.
	 * 
	 * @param name the name
	 */
	public HCPGreyButton(String name)
	{
		super(name);
		// Black text on white until pressed. GreyButtonHoverListener switches to black on gray
		// while the button is held.
		setBackground(Colors.getWhite());
		setForeground(Colors.getBlack());
		this.setHorizontalTextPosition(SwingConstants.RIGHT);
		this.setHorizontalAlignment(SwingConstants.LEADING);
		this.setFont(MainFrame.font);

		this.addMouseListener(new GreyButtonHoverListener(this));		
	}
}
