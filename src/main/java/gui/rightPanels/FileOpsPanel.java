/*
 * Builds the Show and Refresh buttons under the file table. Each button's action command tells a
 * FileOpsListener what to do, and the listener reaches the FilePanel through getOutputPanel.
 */
package gui.rightPanels;

import gui.MainFrame;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The Show and Refresh buttons of the Files panel.
 */
@SuppressWarnings("serial")
final class FileOpsPanel extends JPanel {
	private final FilePanel panel;

	FileOpsPanel(final FilePanel panel) {
		super(new FlowLayout(FlowLayout.LEFT));
		this.panel = panel;
		addButton("Show", "show");
		addButton("Refresh", "refresh");
	}

	private void addButton(String text, String command) {
		JButton button = new JButton(text);
		button.setFont(MainFrame.font);
		button.setActionCommand(command);
		// Each button gets its own listener, and all of them share this panel.
		button.addActionListener(new FileOpsListener(this));
		add(button);
	}

	static FilePanel getOutputPanel(FileOpsPanel ops) {
		return ops.panel;
	}
}
