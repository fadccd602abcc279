/*
 * Builds the advanced-settings view: a grid on the left with spinners and checkboxes that edit
 * timeout values and their on/off flags in the shared Settings object, read-only port fields, and
 * a help text on the right. The constructor reads every initial value from Settings, attaches
 * listeners that write changes back, and sets each spinner's enabled state from its flag. reset
 * reloads the controls from Settings so the view can be brought back in line after Settings
 * changes elsewhere.
 */
package gui.rightPanels;

import gui.Colors;
import gui.HCPCheckBox;
import gui.HCPLabel;
import gui.HCPSpinner;
import gui.HCPTextField;
import gui.HelpLabel;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

import objects.ReplyServer;
import objects.Settings;

public final class AdvancedSettingsPanel extends RightPanel {
	private JPanel controlPanel;
	private JPanel outerPanel;
	private JPanel inPanel;
	/**
	 * These controls are public so the listener classes in this package can read their values and
	 * enabled state.
	 */
	public HCPSpinner timeoutThread;
	public HCPSpinner timeoutDeleteInput;
	public HCPSpinner timeoutDeleteOutput;
	public HCPCheckBox useThreadTimeout;
	public HCPCheckBox useThreadDeleteInput;
	public HCPCheckBox useThreadDeleteOutput;
	public HCPSpinner timeoutErrorClient;
	
	public AdvancedSettingsPanel() {
		super("Advanced", 'A', "Advanced program settings");
		
		setLayout(new BorderLayout(5, 5));
		
		/*
		 * Create upper settings panel
		 */
		controlPanel = new JPanel(new BorderLayout());
		controlPanel.setBorder(new CompoundBorder(new SoftBevelBorder(BevelBorder.RAISED), new EmptyBorder(5, 5, 5, 5)));
		
		// With a non-zero row count, GridLayout ignores the column argument and derives the column
		// count from the number of components: the 22 cells added here give (22 + 11) / 12 = 2
		// columns, filled row by row, so adding more than 24 cells would create a third column.
		JPanel panel = new JPanel(new GridLayout(12, 2, 5, 5));
		controlPanel.add(panel, BorderLayout.NORTH);

		/*
		 * Add setting timeouts
		 */
		// add label for thread timeout spinner 
		panel.add(new HCPLabel("set timeout(ms):", SwingConstants.LEFT));
		// Each blank label fills one cell so that the next control starts a new row.
		panel.add(new HCPLabel());
		
		// add main timeout
		timeoutThread = new HCPSpinner();
		// SpinnerNumberModel throws IllegalArgumentException if the stored value lies outside 100
		// to 5000, so Settings must hold a value in that range; each step is 100 ms.
		timeoutThread.setModel(new SpinnerNumberModel(Settings.getInstance().threadTimeout, 100, 5000, 100));
		// Edits reach Settings only through this listener; the panel itself applies nothing.
		timeoutThread.addChangeListener(new ThreadTimeoutListener(this));
		panel.add(timeoutThread);
		
		useThreadTimeout = new HCPCheckBox("main");
		useThreadTimeout.addActionListener(new ThreadTimeoutToggleListener(this));
		panel.add(useThreadTimeout);
		
		// add delete input timeout
		timeoutDeleteInput = new HCPSpinner();
		timeoutDeleteInput.setModel(new SpinnerNumberModel(Settings.getInstance().deleteInputTimeout, 100, 5000, 100));
		timeoutDeleteInput.addChangeListener(new DeleteInputTimeoutListener(this));
		panel.add(timeoutDeleteInput);
		
		useThreadDeleteInput = new HCPCheckBox("delete input");
		useThreadDeleteInput.addActionListener(new DeleteInputToggleListener(this));
		panel.add(useThreadDeleteInput);
		
		
		// add delete output timeout
		timeoutDeleteOutput = new HCPSpinner();
		timeoutDeleteOutput.setModel(new SpinnerNumberModel(Settings.getInstance().deleteOutputTimeout, 100, 5000, 100));
		timeoutDeleteOutput.addChangeListener(new DeleteOutputTimeoutListener(this));
		panel.add(timeoutDeleteOutput);
		
		useThreadDeleteOutput = new HCPCheckBox("delete output");
		useThreadDeleteOutput.addActionListener(new DeleteOutputToggleListener(this));
		panel.add(useThreadDeleteOutput);
		
		
		/*
		 * Add setting ports
		 */
		// add blank settings to align the ports with the delete output line
		panel.add(new HCPLabel());
		panel.add(new HCPLabel());
		
		// add port for the file service
		addSettingRow(panel, Settings.getInstance().bindingPort, "binding port");
		
		// add blank settings to align the ports with the delete output line
		panel.add(new HCPLabel());
		panel.add(new HCPLabel());
		
		// add spiner for error timeout in server mode
		panel.add(new HCPLabel("set reply timeout(ms):", SwingConstants.LEFT));
		panel.add(new HCPLabel());
		
		timeoutErrorClient = new HCPSpinner();
		// Settings keeps this timeout in milliseconds, but the spinner shows whole seconds from 1
		// to 30: 5000 ms shows as 5, 5500 ms truncates to 5, and anything under 1000 ms becomes 0,
		// which makes the model constructor throw.
		timeoutErrorClient.setModel(new SpinnerNumberModel(Settings.getInstance().errorTimeout/1000, 1, 30, 1));
		timeoutErrorClient.addChangeListener(new ErrorTimeoutListener(this));	
		panel.add(timeoutErrorClient);
		
		// add blank settings to align the ports with the delete output line
		panel.add(new HCPLabel());
		panel.add(new HCPLabel());
		panel.add(new HCPLabel());
	
		// add port for the server
		addSettingRow(panel, ReplyServer.port, "command server port");
		
		/*
		 * Initialize timeout control checkboxes
		 */
		useThreadTimeout.setSelected(Settings.getInstance().useThreadTimeout);
		useThreadDeleteInput.setSelected(Settings.getInstance().useThreadDeleteInput);
		useThreadDeleteOutput.setSelected(Settings.getInstance().useThreadDeleteOutput);
		
		timeoutThread.setEnabled(Settings.getInstance().useThreadTimeout);
		timeoutDeleteInput.setEnabled(Settings.getInstance().useThreadDeleteInput);
		timeoutDeleteOutput.setEnabled(Settings.getInstance().useThreadDeleteOutput);
		
		/*
		 * Add the final area
		 */
		controlPanel.add(new JPanel(), BorderLayout.CENTER);
		
		/*
		 * Main panel initialization
		 * Contains the help label on top
		 */
		outerPanel = new JPanel();
		outerPanel.setLayout(new BorderLayout(10, 10));
		outerPanel.setIgnoreRepaint(true);
		outerPanel.setBackground(Colors.getFaceGray());
		outerPanel.setBorder(new CompoundBorder(new SoftBevelBorder(BevelBorder.RAISED),new EmptyBorder(5, 5, 5, 5)));
		
		// add the help label
		outerPanel.add(new HelpLabel("Advanced settings help"), BorderLayout.NORTH);
		
		add(outerPanel, BorderLayout.CENTER);
		
		/*
		 * Populate the text area and options
		 */
		// panel to hold small options
		inPanel = new JPanel();
		inPanel.setLayout(new BorderLayout(10, 10));
		inPanel.setIgnoreRepaint(true);
		inPanel.setBackground(Colors.getFaceGray());
		inPanel.setBorder(new CompoundBorder(new SoftBevelBorder(BevelBorder.LOWERED),new EmptyBorder(5, 5, 5, 5)));

		// text area to hold main text
		JTextArea area = new JTextArea();
		area.setWrapStyleWord(true);
		area.setLineWrap(true);
		area.setEditable(false);
		area.setText("Use advanced settings to set delay on specified operations. You can enable or disable usage of this option. This doesn't mean that the operation won't be executed. \r\nDelay is calculated in milliseconds.\r\nMain value is executed when new input file appears, and before the reading starts. Other two values are executed before deleting the file.\r\n\r\nBinding port, is socket port number, used to prevent multiple instances of the service. You can change it directly in the properties/settings.xml file. Default value is 9999. This way you can also define ports for server mode.\r\n\r\nIf you choose to use server mode, you can adjust wait timeout, for incomming connections.");
		
		// add scroll bars on the right side
		JScrollPane pane = new JScrollPane(area,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		inPanel.add(pane, BorderLayout.CENTER);
		
		// add options elements to outer panel
		outerPanel.add(inPanel, BorderLayout.CENTER);
				
		// In BorderLayout the west control panel keeps its preferred width, and the help area in
		// the center takes the rest.
		add(controlPanel, BorderLayout.WEST);
	}
	
	/**
	 * setSelected fires no action event, so the toggle listeners do not run here; setValue
	 * notifies a spinner's change listener only when the value differs, and for the delete-input
	 * spinner that listener writes the same value back into Settings.
	 */
	public final void reset() {
		// reset data
		useThreadTimeout.setSelected(Settings.getInstance().useThreadTimeout);
		useThreadDeleteInput.setSelected(Settings.getInstance().useThreadDeleteInput);
		useThreadDeleteOutput.setSelected(Settings.getInstance().useThreadDeleteOutput);
		
		timeoutThread.setEnabled(Settings.getInstance().useThreadTimeout);
		timeoutDeleteInput.setEnabled(Settings.getInstance().useThreadDeleteInput);
		timeoutDeleteOutput.setEnabled(Settings.getInstance().useThreadDeleteOutput);
		
		timeoutThread.setValue(Settings.getInstance().threadTimeout);
		timeoutDeleteInput.setValue(Settings.getInstance().deleteInputTimeout);
		timeoutDeleteOutput.setValue(Settings.getInstance().deleteOutputTimeout);
		// the spinner shows seconds
		timeoutErrorClient.setValue(Settings.getInstance().errorTimeout / 1000);
	}
	
	/**
	 * Adds one grid row: a read-only field showing the number, then its label; the two cells must
	 * stay together to keep the two-column pairing.
	 */
	private void addSettingRow(JPanel panel, int port, String description) {
		HCPTextField field = new HCPTextField();
		field.setEditable(false);
		field.setText(String.valueOf(port));
		panel.add(field);
		panel.add(new HCPLabel(description, SwingConstants.LEFT));
	}
}
