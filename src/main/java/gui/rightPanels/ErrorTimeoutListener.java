/*
 * Keeps the error timeout in Settings in step with the client error spinner, updating it on every
 * change.
 */
package gui.rightPanels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import objects.Settings;

final class ErrorTimeoutListener implements ChangeListener {
	final AdvancedSettingsPanel panel;
	
	ErrorTimeoutListener(AdvancedSettingsPanel panel) {
		this.panel = panel;
	}
	
	/**
	 * The spinner shows seconds, Settings keeps milliseconds.
	 */
	public final void stateChanged(ChangeEvent e) {
		// For example, a spinner value of 5 is stored as 5000.
		Settings.getInstance().errorTimeout = (Integer) panel.timeoutErrorClient.getValue() * 1000;
	}
}
