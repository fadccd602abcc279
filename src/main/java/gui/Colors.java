package gui;

import java.awt.Color;

/**
 * Store the most used colors, so they can be easily 
 * created, and stored, instead of generating objects every time we need them
 *
 * is used as a static class
 */
public final class Colors {
	private static final Color darkRed = new Color(120, 0, 0);
	private static final Color faceGray = new Color(212, 208, 200);
	
	public static final Color getDarkRed() {
		return darkRed;
	}
	
	public static final Color getFaceGray() {
		return faceGray;
	}	
	
	public static final Color getBlack() {
		return Color.black;
	}
	
	public static final Color getWhite() {
		return Color.white;
	}	
}
