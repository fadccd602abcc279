package gui.rightPanels;

import gui.MainFrame;

import java.awt.BorderLayout;
import java.io.PrintStream;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows what the program writes to System.out and System.err, which still reach the console.
 */
@SuppressWarnings("serial")
public final class DebugPanel extends RightPanel {
	final JTextArea area = new JTextArea();

	public DebugPanel() {
		super("Debug", 'D', "Program output");
		setLayout(new BorderLayout());
		area.setEditable(false);
		area.setFont(MainFrame.font);
		add(new JScrollPane(area), BorderLayout.CENTER);

		System.setOut(new PrintStream(new DebugOutputStream(this, System.out), true));
		System.setErr(new PrintStream(new DebugOutputStream(this, System.err), true));
	}
}
