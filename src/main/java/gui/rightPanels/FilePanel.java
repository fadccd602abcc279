package gui.rightPanels;

import gui.HCPCheckBox;
import gui.MainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;

import objects.Settings;

/**
 * Lists the input folder, shows a selected file's text, and re-lists the folder on Refresh or,
 * while auto refresh is on, once a second.
 */
@SuppressWarnings("serial")
public final class FilePanel extends RightPanel {
	static FileFilter fileFilter = new FileFilter() {
		public boolean accept(File file) {
			return file.isFile();
		}
	};

	JTable table;
	JTextArea outFile;
	HCPCheckBox autoRefresh;

	public FilePanel() {
		super("Files", 'F', "Files in the input folder");
		setLayout(new BorderLayout(5, 5));

		table = new JTable(new FileTableModel(this));
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setFont(MainFrame.font);
		JScrollPane tablePane = new JScrollPane(table);
		tablePane.setPreferredSize(new Dimension(200, 300));
		add(tablePane, BorderLayout.WEST);

		outFile = new JTextArea();
		outFile.setEditable(false);
		outFile.setFont(MainFrame.font);
		add(new JScrollPane(outFile), BorderLayout.CENTER);

		FileOpsPanel ops = new FileOpsPanel(this);
		autoRefresh = new HCPCheckBox("auto refresh", Settings.getInstance().autoRefresh);
		autoRefresh.addActionListener(new ToggleFlagListener(this));
		ops.add(autoRefresh);
		add(ops, BorderLayout.SOUTH);

		Timer timer = new Timer(1000, new FileOpsListener(ops));
		timer.setActionCommand("auto");
		timer.start();
	}

	/** The folder's files in name order; empty when the folder can't be listed. */
	final File[] listInputFiles(File folder, FileFilter filter) {
		File[] files = folder.listFiles(filter);
		if(files == null) {
			return new File[0];
		}
		Arrays.sort(files);
		return files;
	}

	/** The table model never notifies, so the table is laid out and painted again. */
	final void refresh() {
		table.revalidate();
		table.repaint();
	}

	public final void reset() {
		autoRefresh.setSelected(Settings.getInstance().autoRefresh);
		refresh();
	}
}
