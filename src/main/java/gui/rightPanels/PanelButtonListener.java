package gui.rightPanels;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the panel's card. The plain Save, Hide and Exit panels act instead of showing.
 */
final class PanelButtonListener implements ActionListener {
	final RightPanel panel;

	PanelButtonListener(final RightPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		MainFrame mf = MainFrame.getInstance();
		if("Save".equals(panel.name)) {
			mf.saveSettings();
		} else if("Hide".equals(panel.name)) {
			mf.setVisible(false);
		} else if("Exit".equals(panel.name)) {
			mf.appExit();
		} else {
			mf.cLayout.show(mf.rightPane, panel.name);
		}
	}
}
