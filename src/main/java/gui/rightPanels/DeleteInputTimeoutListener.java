/*
 * Copies the delete-input spinner's value into Settings on every change; the cast holds because
 * that spinner's model is built from int arguments.
 */
package gui.rightPanels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import objects.Settings;

final class DeleteInputTimeoutListener implements ChangeListener {
	final AdvancedSettingsPanel panel;
	
	DeleteInputTimeoutListener(AdvancedSettingsPanel panel) {
		this.panel = panel;
	}
	
	public final void stateChanged(ChangeEvent e) {
		Settings.getInstance().deleteInputTimeout = (Integer) panel.timeoutDeleteInput.getValue();
	}
}
