package gui;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * The Class HCPComboBox.
 */
@SuppressWarnings("serial")
public class HCPComboBox extends JComboBox
{
	/**
	 * Instantiates a new hCP combo box.
	 * 
	 * @param v the items
	 */
	public HCPComboBox(Vector v)
	{
		super(v);
		// Reading MainFrame.font initialises MainFrame's statics, including its images, if that
		// has not happened yet.
		this.setFont(MainFrame.font);
	}

	/**
	 * Instantiates a new hCP combo box.
	 * 
	 * @param comboModel the combo model
	 */
	public HCPComboBox(ComboBoxModel comboModel)
	{
		super(comboModel);
		this.setFont(MainFrame.font);
	}

	/**
	 * Instantiates a new hCP combo box.
	 */
	public HCPComboBox()
	{
		super();
		this.setFont(MainFrame.font);
	}
}
