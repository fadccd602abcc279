package gui;

import javax.swing.JSpinner;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * The Class HCPSpinner.
 */
@SuppressWarnings("serial")
public class HCPSpinner extends JSpinner
{
	/**
	 * Instantiates a new hCP spinner.
	 */
	public HCPSpinner()
	{
		// With no model argument, the default number model applies. The lowered bevel matches
		// HCPTextField.
		this.setFont(MainFrame.font);
		this.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
	}
}
