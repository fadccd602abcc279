package gui;

import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * The Class HCPTextField.
 */
@SuppressWarnings("serial")
public class HCPTextField extends JTextField
{
	/**
	 * Instantiates a new hCP text field.
	 * 
	 * @param columns the columns
	 */
	public HCPTextField(int columns)
	{
		// columns sets the preferred width in character units. Zero leaves the width to the text
		// and layout.
		super(columns);
		this.setFont(MainFrame.font);
        // This replaces the look-and-feel border, and its insets with it, by the same lowered
        // bevel as HCPSpinner.
        this.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
	}

	/**
	 * Instantiates a new hCP text field.
	 * 
	 * @param text the text
	 */
	public HCPTextField(String text)
	{
		super(text);
		this.setFont(MainFrame.font);
        this.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
	}

	/**
	 * Instantiates a new hCP text field.
	 */
	public HCPTextField()
	{
		super();
		this.setFont(MainFrame.font);
        this.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
	}

	/**
	 * Instantiates a new hCP text field.
	 * 
	 * @param text the text
	 * @param columns the columns
	 */
	public HCPTextField(String text, int columns)
	{
		super(text,columns);
		this.setFont(MainFrame.font);
		this.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
	}
}
