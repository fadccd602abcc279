/*
 * Flips the main timeout flag and the spinner's enabled state together: if the spinner was
 * enabled, both become false; if it was disabled, both become true.
 */
package gui.rightPanels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import objects.Settings;

final class ThreadTimeoutToggleListener implements ActionListener {
	final AdvancedSettingsPanel panel;
	
	ThreadTimeoutToggleListener(final AdvancedSettingsPanel panel) {
		this.panel = panel;
	}
	
	public final void actionPerformed(ActionEvent e) {
		Settings.getInstance().useThreadTimeout = !panel.timeoutThread.isEnabled();
		panel.timeoutThread.setEnabled(!panel.timeoutThread.isEnabled());
	}
}
