package gui.rightPanels;

import gui.AboutDialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the About panel's logo shows the About dialog.
 */
final class LogoClickListener extends MouseAdapter {
	final AboutHcpPanel panel;

	LogoClickListener(final AboutHcpPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		AboutDialog.getInstance().setVisible(true);
	}
}
