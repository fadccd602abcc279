package gui;

import javax.swing.ImageIcon;

/**
 * The Class HCPImage.
 */
@SuppressWarnings("serial")
public class HCPImage extends ImageIcon
{
	/**
	 * Used only for its Class, so paths resolve relative to the gui package. A path with a leading
	 * slash resolves from the root.
	 */
	private static HCPImage resourceLoader = new HCPImage();

	/**
	 * Instantiates a new hCP image.
	 */
	public HCPImage()
	{
		super();
	}

	/**
	 * Instantiates a new hCP image.
	 * 
	 * @param imagePath the path to image
	 */
	public HCPImage(String imagePath)
	{
		// A missing resource gives a null URL, which ImageIcon rejects with a
		// NullPointerException.
		super(resourceLoader.getClass().getResource(imagePath));
	}
}
