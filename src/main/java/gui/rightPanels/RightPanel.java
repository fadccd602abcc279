package gui.rightPanels;

import gui.HCPArrowPopButton;
import gui.MainFrame;

import javax.swing.JPanel;

/**
 * A panel of the right side with its button in the left column. Building one adds the button to
 * the left column, the panel to the card layout under its name, and the panel to the registry.
 */
@SuppressWarnings("serial")
public class RightPanel extends JPanel {
	public HCPArrowPopButton button = new HCPArrowPopButton(this);
	final String name;

	public RightPanel(String name, char mnemonic, String toolTip) {
		this.name = name;
		button.setText(name);
		button.setMnemonic(mnemonic);
		button.setToolTipText(toolTip);
		button.addActionListener(new PanelButtonListener(this));
		MainFrame.getInstance().leftPanel.add(button);
		MainFrame.getInstance().rightPane.add(this, name);
		RightPanelRegistry.panels.add(this);
	}
}
