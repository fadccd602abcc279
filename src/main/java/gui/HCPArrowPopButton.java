package gui;

import gui.rightPanels.RightPanel;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * The Class HCPArrowPopButton.
 */
@SuppressWarnings("serial")
public final class HCPArrowPopButton extends JButton
{
	public RightPanel panel;

	/**
	 * These icons and borders are shared by all arrow buttons. The mouse listener switches between
	 * them.
	 */
	static HCPImage normalIcon = new HCPImage("images/arrow_small.png");
	static HCPImage hoverIcon = new HCPImage("images/arrow.png");

	static final SoftBevelBorder pressedBorder = new SoftBevelBorder(BevelBorder.LOWERED);
	static final SoftBevelBorder hoverBorder = new SoftBevelBorder(BevelBorder.RAISED);
	/**
	 * A matte border in face gray blends the resting edge into the background.
	 */
	static final MatteBorder restBorder = new MatteBorder(2,2,2,2,Colors.getFaceGray());

	/**
	 * Instantiates a new hCP arrow pop button.
	 * 
	 * @param string the string
	 */
	public HCPArrowPopButton(String string)
	{
		super(string);

		setBackground(Colors.getFaceGray());
		setForeground(Colors.getBlack());
		setBorder(restBorder);
		setIcon(normalIcon);
		setFont(MainFrame.font);

		this.addMouseListener(new ArrowButtonMouseListener(this));
	}

	/**
	 * Instantiates a new hCP arrow pop button.
	 * 
	 * @param panel the panel
	 */
	public HCPArrowPopButton(RightPanel panel)
	{
		this("");
		// panel stays null when the button is built from a string.
		this.panel = panel;
	}

	/**
	 * Sets the icon.
	 * 
	 * @param icon the new icon
	 */
	@Override
	public final void setIcon(Icon icon)
	{
		// Each icon change resets the text to the right and aligns content leading. This keeps the
		// layout when icons are swapped.
		this.setHorizontalTextPosition(SwingConstants.RIGHT);
		this.setHorizontalAlignment(SwingConstants.LEADING);
		super.setIcon(icon);
	}
}
