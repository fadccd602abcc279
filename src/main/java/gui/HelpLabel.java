package gui;

import javax.swing.SwingConstants;

/**
 * The Class HelpLabel.
 */
@SuppressWarnings("serial")
public class HelpLabel extends HCPLabel
{
	/**
	 * One icon is shared by all help labels, with the text centred beside it.
	 */
	static private HCPImage helpIcon = new HCPImage("images/Help.png");

	/**
	 * Instantiates a new help label.
	 * 
	 * @param desc the desc
	 */
	public HelpLabel(String desc)
	{
		super(desc,SwingConstants.CENTER);
		this.setIcon(helpIcon);
	}
}
