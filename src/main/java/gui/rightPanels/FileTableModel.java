package gui.rightPanels;

import java.io.File;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import objects.Settings;

/**
 * Provides data model to be consumed by the file table 
 *
 */

final class FileTableModel implements TableModel {
	/**
	 * Lists the input folder again on every call, so rows show the folder as it is at that moment.
	 * Listener methods do nothing, so the table is never told about changes.
	 */
	final FilePanel panel;
	
	FileTableModel(final FilePanel panel) {
		this.panel = panel;
	}
	
	public final Class getColumnClass(int columnIndex) {
		return String.class;
	}

	public final int getColumnCount() {
		return 2;
	}

	/**
	 * Any index other than 0 is reported as the extension column.
	 */
	public final String getColumnName(int columnIndex) {
		if(columnIndex == 0) {
			return "name";
		} else {
			return "ext";
		}
	}

	public final int getRowCount() {
		final File files[] = panel.listInputFiles(Settings.getInstance().inputDir, FilePanel.fileFilter);
		return files.length;
	}

	public final Object getValueAt(int rowIndex, int columnIndex) {
		int charIndex;
		
		try {
			// read file name
			String name = panel.listInputFiles(Settings.getInstance().inputDir, FilePanel.fileFilter)[rowIndex].getName();
			
			// find the dot
			charIndex = name.indexOf('.');
			if(charIndex < 0) {
				charIndex = name.length();
			}
			
			// if the name is requested return it
			if(columnIndex == 0) {
				return name.substring(0, charIndex);
			// if the extension is requested, return the part after the dot
			} else {
				return name.substring(Math.min(charIndex + 1, name.length()), name.length());
			}
		} catch (RuntimeException e) {
			// out of bound exception is possible if the list of 
			// file changes due too file deletion
			// always return empty string to prevent exception
			return "";
		}
	}

	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	public final void removeTableModelListener(TableModelListener l) {
	}

	public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	}

	public final void addTableModelListener(TableModelListener l) {
	}
}
