/*
 * Loads a text file on its own thread into the output panel's text area, clearing it first and
 * then appending chunks of up to 1024 characters until read returns -1.
 */
package gui.rightPanels;

import gui.MainFrame;

import java.io.File;
import java.io.FileReader;

final class FileLoaderThread extends Thread {
	final FileOpsPanel panel;
	private final File file;
	
	FileLoaderThread(final FileOpsPanel panel, final File file) {
		super();
		this.panel = panel;
		this.file = file;
	}
	
	@Override
	public final void run() {
		try {
			final char buffer[] = new char[1024];
			int len;
			
			FileOpsPanel.getOutputPanel(panel).outFile.setText("");
			
			FileReader fileReader = new FileReader(file);
			
			while((len = fileReader.read(buffer, 0, buffer.length)) >= 0) {
				FileOpsPanel.getOutputPanel(panel).outFile.append(new String(buffer, 0, len));
			}
			fileReader.close();
		} catch(Exception e) {
			// Any failure, such as a missing file, goes to the main frame's error display.
			MainFrame.getInstance().displayError(e);
		}
	}
}
