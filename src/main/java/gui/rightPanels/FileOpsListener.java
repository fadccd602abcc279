package gui.rightPanels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import objects.Settings;

/**
 * "show" loads the selected file into the text area; "refresh", and the timer's "auto" while
 * auto refresh is on, list the folder again.
 */
final class FileOpsListener implements ActionListener {
	final FileOpsPanel panel;

	FileOpsListener(final FileOpsPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		FilePanel filePanel = FileOpsPanel.getOutputPanel(panel);
		if("show".equals(e.getActionCommand())) {
			int row = filePanel.table.getSelectedRow();
			File[] files = filePanel.listInputFiles(Settings.getInstance().inputDir, FilePanel.fileFilter);
			if(row >= 0 && row < files.length) {
				new FileLoaderThread(panel, files[row]).start();
			}
		} else if("refresh".equals(e.getActionCommand()) || Settings.getInstance().autoRefresh) {
			filePanel.refresh();
		}
	}
}
