package gui;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * The Class HCPLabel.
 */
@SuppressWarnings("serial")
public class HCPLabel extends JLabel
{
	/**
	 * @wbp.parser.constructor
	 */
	public HCPLabel(String text, Icon icon, int horizontalAlignment)
	{
		// Every constructor applies black text and the shared MainFrame font after the superclass
		// sets the content.
		super(text,icon,horizontalAlignment);
		this.setForeground(Colors.getBlack());
		this.setFont(MainFrame.font);
	}

	/**
	 * Instantiates a new hCP label.
	 * 
	 * @param text the text
	 * @param horizontalAlignment the horizontal alignment
	 */
	public HCPLabel(String text, int horizontalAlignment)
	{
		// horizontalAlignment takes a SwingConstants value such as RIGHT or CENTER.
		super(text,horizontalAlignment);
		this.setForeground(Colors.getBlack());
		this.setFont(MainFrame.font);
	}

	/**
	 * Instantiates a new hCP label.
	 * 
	 * @param text the text
	 */
	public HCPLabel(String text)
	{
		super(text);
		this.setForeground(Colors.getBlack());
		this.setFont(MainFrame.font);
	}

	/**
	 * Instantiates a new hCP label.
	 * 
	 * @param image the image
	 * @param horizontalAlignment the horizontal alignment
	 */
	public HCPLabel(Icon image, int horizontalAlignment)
	{
		super(image,horizontalAlignment);
		this.setForeground(Colors.getBlack());
		this.setFont(MainFrame.font);
	}

	/**
	 * Instantiates a new hCP label.
	 * 
	 * @param image the image
	 */
	public HCPLabel(Icon image)
	{
		super(image);
		this.setForeground(Colors.getBlack());
		this.setFont(MainFrame.font);
	}

	/**
	 * Instantiates a new hCP label.
	 */
	public HCPLabel()
	{
		// Only the text colour and font are set; the background stays the look-and-feel default.
		super();
		this.setForeground(Colors.getBlack());
		this.setFont(MainFrame.font);
	}
}
