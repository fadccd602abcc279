package gui;

import javax.swing.JCheckBox;

/**
 * The Class HCPCheckBox.
 */
@SuppressWarnings("serial")
public class HCPCheckBox extends JCheckBox
{
	/**
	 * Instantiates a new hCP check box.
	 */
	public HCPCheckBox()
	{
		// Unlike the other constructors, this keeps the default background and text colours.
		this.setFont(MainFrame.font);
	}

	/**
	 * Instantiates a new hCP check box.
	 * 
	 * @param string the string
	 * @param b whether the box is selected
	 */
	public HCPCheckBox(String string, boolean b)
	{
		super(string,b);
		this.setFont(MainFrame.font);
		// Face gray background with dark red text, matching HCPRadioButton.
		this.setBackground(Colors.getFaceGray());
		this.setForeground(Colors.getDarkRed());
	}

	/**
	 * Instantiates a new hCP check box.
	 * 
	 * @param string the string
	 */
	public HCPCheckBox(String string)
	{
		super(string);
		this.setFont(MainFrame.font);
		this.setBackground(Colors.getFaceGray());
		this.setForeground(Colors.getDarkRed());
	}
}
