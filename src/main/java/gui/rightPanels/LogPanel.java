package gui.rightPanels;

import gui.MainFrame;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the processing log. The poller and the importers write to it through the static println
 * methods, also before the panel is built.
 */
@SuppressWarnings("serial")
public final class LogPanel extends RightPanel {
	private static final JTextArea area = new JTextArea();

	public LogPanel() {
		super("Log", 'L', "Processing log");
		setLayout(new BorderLayout());
		area.setEditable(false);
		area.setFont(MainFrame.font);
		add(new JScrollPane(area), BorderLayout.CENTER);
	}

	public static final void println(String line) {
		area.append(line + "\n");
	}

	public static final void println() {
		area.append("\n");
	}
}
