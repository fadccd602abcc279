/*
 * Provides one shared progress window: a fixed-size, always-on-top dialog with a single progress
 * bar that callers show, advance and hide, and that ignores the window close button. The instance
 * is built when the class first loads, is centered on the main frame, and starts hidden. Each show
 * restarts the bar at zero, and both advance methods cap the value at the current maximum.
 */
package gui;

import java.awt.Color;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

public class ProcessDialog extends JDialog {
	private JPanel container;
	private int width = 200;
	private int height = 70;
  private int MAX = 100;
	/**
	 * Built during class loading, so the main frame must already be obtainable when this class is
	 * first touched.
	 */
	private static ProcessDialog instance = new ProcessDialog();
	public JProgressBar bar;
	
	// used to prevent setting the title from outside
	@Override
	public final void setTitle(String title) {}
	
	public static final ProcessDialog getInstance() {
		return instance;
	}
	
	public final void setMaximum(int maximum) {
    MAX = maximum;
    bar.setMaximum(MAX);
	}
	
	public final void increaseBar() {
		int value = bar.getValue();
		value ++;
		
		// Clamps at MAX: with MAX 100 and the bar at 100, a further call leaves it at 100.
		if(value > MAX) {
			value = MAX;
		}
		
		bar.setValue(value);
		bar.repaint();
	}
	
	public final void increaseBar(int amount) {
		int newValue = bar.getValue();
		newValue += amount;
		
		if(newValue > MAX) {
			newValue = MAX;
		}
		
		bar.setValue(newValue);
		bar.repaint();
	}
	
	private ProcessDialog() {
		// set window properties
		setResizable(false);
		setAlwaysOnTop(true);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		// set the container
		container = (JPanel)getContentPane();
		container.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
		container.setBackground(Color.WHITE);
		
		bar = new JProgressBar();
		bar.setStringPainted(true);
		bar.setOpaque(true);
		bar.setForeground(Colors.getDarkRed());

		// add progress bar
		JPanel panel = new JPanel();
		panel.add(bar);
		container.add(panel);
		
		// set window size and location
		setSize(width, height);
		setLocationRelativeTo(MainFrame.getInstance());
		setVisible(false);
	}
	
	/**
	 * Overridden to reset the bar, so the constructor must create the bar before its own
	 * setVisible(false) call.
	 */
	@Override
	public final void setVisible(boolean visible) {
		if(visible) {
			bar.setValue(0);
		}
		
		repaint();
		super.setVisible(visible);
	}
}
