/*
 * Copies the Advanced panel's timeout spinner into Settings.threadTimeout on each change; the cast
 * needs the spinner to hold Integer values.
 */
package gui.rightPanels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import objects.Settings;

final class ThreadTimeoutListener implements ChangeListener {
	final AdvancedSettingsPanel panel;
	
	ThreadTimeoutListener(AdvancedSettingsPanel panel) {
		this.panel = panel;
	}
	
	public final void stateChanged(ChangeEvent e) {
		Settings.getInstance().threadTimeout = (Integer) panel.timeoutThread.getValue();
	}
}
