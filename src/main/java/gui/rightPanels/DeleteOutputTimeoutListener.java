/*
 * On each change, it copies the output-delete spinner's value straight into Settings, with no
 * scaling, unlike the error timeout's conversion to milliseconds.
 */
package gui.rightPanels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import objects.Settings;

final class DeleteOutputTimeoutListener implements ChangeListener {
	final AdvancedSettingsPanel panel;
	
	DeleteOutputTimeoutListener(AdvancedSettingsPanel panel) {
		this.panel = panel;
	}
	
	public final void stateChanged(ChangeEvent e) {
		Settings.getInstance().deleteOutputTimeout = (Integer) panel.timeoutDeleteOutput.getValue();
	}
}
