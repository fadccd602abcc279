/*
 * Builds a three-column TableLayout grid inside a raised bevel border with ten pixels of padding,
 * pinned to the top of the panel. Row 0 holds the folder label, the read-only path field and
 * Browse. Row 1 holds the processing label and Start/Stop. Row 2 holds the server label and check
 * box. The buttons and the check box get their own listeners, and reset fills the path from
 * Settings.
 */
package gui.rightPanels;

import gui.HCPCheckBox;
import gui.HCPLabel;
import gui.HCPTextField;
import gui.MainFrame;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

import objects.Settings;
import app.layout.TableLayout;

/**
 * The input folder with its Browse button, the Start/Stop button of receipt processing and the
 * command server's check box, laid out by TableLayout.
 */
@SuppressWarnings("serial")
public final class ControlPanel extends RightPanel {
	public HCPTextField inPath;
	JButton startStop;
	HCPCheckBox server;

	public ControlPanel() {
		super("Control", 'C', "Processing control");
		setLayout(new BorderLayout(5, 5));

		JPanel panel = new JPanel(new TableLayout("cols=3 rgap=10 cgap=5"));
		panel.setBorder(new CompoundBorder(new SoftBevelBorder(BevelBorder.RAISED), new EmptyBorder(10, 10, 10, 10)));

		// input folder
		panel.add(new HCPLabel("input folder:", MainFrame.slika, SwingConstants.LEFT), "w");
		inPath = new HCPTextField();
		inPath.setEditable(false);
		// Only this cell sets a column weight, so the middle column takes all extra width, and fh
		// stretches the field across it.
		panel.add(inPath, "cweight=1 fh");
		JButton browse = new JButton("Browse");
		browse.setFont(MainFrame.font);
		browse.addActionListener(new BrowseInputListener(this));
		panel.add(browse, "fh");

		// receipt processing
		panel.add(new HCPLabel("processing:", MainFrame.slikaCash, SwingConstants.LEFT), "w");
		startStop = new JButton("Start");
		startStop.setFont(MainFrame.font);
		startStop.addActionListener(new StartStopListener(this));
		panel.add(startStop, "w");

		// command server
		panel.add(new HCPLabel("command server:", MainFrame.slikaComp, SwingConstants.LEFT), "col=0 w");
		server = new HCPCheckBox("command server");
		server.addActionListener(new ServerToggleListener(this));
		panel.add(server, "w");

		add(panel, BorderLayout.NORTH);
		// Called last, after inPath exists, so the field opens showing the current input folder.
		reset();
	}

	/** Shows the values now in Settings. */
	public final void reset() {
		inPath.setText(Settings.getInstance().inputDir.getAbsolutePath());
	}
}
