package gui.rightPanels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import objects.Settings;

/**
 * Flips autoRefresh in Settings on every action without reading the control, so the two stay in
 * step only if they start equal.
 */
final class ToggleFlagListener implements ActionListener {
	final FilePanel panel;
	
	ToggleFlagListener(final FilePanel panel) {
		this.panel = panel;
	}
	
	public final void actionPerformed(ActionEvent e) {
		Settings.getInstance().autoRefresh = !Settings.getInstance().autoRefresh;
	}
}
