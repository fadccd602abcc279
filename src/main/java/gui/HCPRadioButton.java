package gui;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButton;

/**
 * The Class HCPRadioButton.
 */
@SuppressWarnings("serial")
public class HCPRadioButton extends JRadioButton
{
	/**
	 * Instantiates a new hCP radio button.
	 */
	public HCPRadioButton()
	{
		// All eight constructors repeat the same three calls: the shared font, face gray
		// background and dark red text. A styling change must be made in each.
		super();
		this.setFont(MainFrame.font);
		this.setBackground(Colors.getFaceGray());
		this.setForeground(Colors.getDarkRed());
	}

	/**
	 * Instantiates a new hCP radio button.
	 * 
	 * @param icon the icon
	 */
	public HCPRadioButton(Icon icon)
	{
		super(icon);
		this.setFont(MainFrame.font);
		this.setBackground(Colors.getFaceGray());
		this.setForeground(Colors.getDarkRed());
	}

	/**
	 * Instantiates a new hCP radio button.
	 * 
	 * @param a the action
	 */
	public HCPRadioButton(Action a)
	{
		// The superclass takes text and icon from the Action before this styling is applied.
		super(a);
		this.setFont(MainFrame.font);
		this.setBackground(Colors.getFaceGray());
		this.setForeground(Colors.getDarkRed());
	}

	/**
	 * Instantiates a new hCP radio button.
	 * 
	 * @param icon the icon
	 * @param selected the selected
	 */
	public HCPRadioButton(Icon icon, boolean selected)
	{
		// selected sets only the initial state.
		super(icon,selected);
		this.setFont(MainFrame.font);
		this.setBackground(Colors.getFaceGray());
		this.setForeground(Colors.getDarkRed());
	}

	/**
	 * Instantiates a new hCP radio button.
	 * 
	 * @param text the text
	 */
	public HCPRadioButton(String text)
	{
		super(text);
		this.setFont(MainFrame.font);
		this.setBackground(Colors.getFaceGray());
		this.setForeground(Colors.getDarkRed());
	}

	/**
	 * Instantiates a new hCP radio button.
	 * 
	 * @param text the text
	 * @param selected the selected
	 */
	public HCPRadioButton(String text, boolean selected)
	{
		super(text,selected);
		this.setFont(MainFrame.font);
		this.setBackground(Colors.getFaceGray());
		this.setForeground(Colors.getDarkRed());
	}

	/**
	 * Instantiates a new hCP radio button.
	 * 
	 * @param text the text
	 * @param icon the icon
	 */
	public HCPRadioButton(String text, Icon icon)
	{
		super(text,icon);
		this.setFont(MainFrame.font);
		this.setBackground(Colors.getFaceGray());
		this.setForeground(Colors.getDarkRed());
	}

	/**
	 * Instantiates a new hCP radio button.
	 * 
	 * @param text the text
	 * @param icon the icon
	 * @param selected the selected
	 */
	public HCPRadioButton(String text, Icon icon, boolean selected)
	{
		super(text,icon,selected);
		this.setFont(MainFrame.font);
		this.setBackground(Colors.getFaceGray());
		this.setForeground(Colors.getDarkRed());
	}
}
