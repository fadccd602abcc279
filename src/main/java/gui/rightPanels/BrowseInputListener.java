/*
 * Lets the user pick the input directory in a chooser that shows only folders and starts in the
 * current input directory, then stores the choice in Settings and shows its absolute path in the
 * control panel's input path field.
 */
package gui.rightPanels;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import objects.Settings;

final class BrowseInputListener implements ActionListener {
	final ControlPanel panel;
	
	BrowseInputListener(final ControlPanel panel) {
		this.panel = panel;
    }
	
	public final void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser();
        chooser.setCurrentDirectory(Settings.getInstance().inputDir); 
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Cancelling or closing the chooser yields null, which leaves both Settings and the field
        // unchanged.
        File folder = chooser.showOpenDialog(MainFrame.getInstance()) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
        if(folder == null) {
        	// the return value is null if cancel button was pressed
        	return;
        } else {
            Settings.getInstance().inputDir = folder;
            panel.inPath.setText(folder.getAbsolutePath());
        }
	}
}
