/*
 * Toggling the option flips whether the input-delete timeout spinner is enabled and records in
 * Settings whether the delayed deletion is on.
 */
package gui.rightPanels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import objects.Settings;

final class DeleteInputToggleListener implements ActionListener {
	final AdvancedSettingsPanel panel;
	
	DeleteInputToggleListener(final AdvancedSettingsPanel panel) {
		this.panel = panel;
	}
	
	/**
	 * Reads the enablement before the flip, as ThreadTimeoutToggleListener does.
	 */
	public final void actionPerformed(ActionEvent e) {
		// A spinner disabled at the click gives true here and is then enabled, so the flag always
		// matches its new state.
		Settings.getInstance().useThreadDeleteInput = !panel.timeoutDeleteInput.isEnabled();
		panel.timeoutDeleteInput.setEnabled(!panel.timeoutDeleteInput.isEnabled());
	}
}
