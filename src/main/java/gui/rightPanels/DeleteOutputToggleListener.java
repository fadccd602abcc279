/*
 * Toggling the option flips whether the output-delete timeout spinner is enabled and stores in
 * Settings whether delayed output deletion is now in use.
 */
package gui.rightPanels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import objects.Settings;

final class DeleteOutputToggleListener implements ActionListener {
	final AdvancedSettingsPanel panel;
	
	DeleteOutputToggleListener(final AdvancedSettingsPanel panel) {
		this.panel = panel;
	}
	
	/**
	 * Reads the enablement before the flip, as ThreadTimeoutToggleListener does.
	 */
	public final void actionPerformed(ActionEvent e) {
		// For example, a spinner enabled at the click gives false, then becomes disabled, so the
		// Settings flag follows its new state.
		Settings.getInstance().useThreadDeleteOutput = !panel.timeoutDeleteOutput.isEnabled();
		panel.timeoutDeleteOutput.setEnabled(!panel.timeoutDeleteOutput.isEnabled());
	}
}
