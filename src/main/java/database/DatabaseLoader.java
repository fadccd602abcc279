package database;

import fiscal.Record;
import gui.MainFrame;
import gui.rightPanels.LogPanel;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import objects.Settings;

/**
 * Mode 4: the shop program writes its receipts into the SQLite file fiscal.db in the input folder
 * (schema in database/schema.sql). Each receipt with rows not yet printed is applied as a receipt,
 * then its rows are marked printed.
 */
public class DatabaseLoader {

	public static File file = new File(Settings.getInstance().inputDir, "fiscal.db");

	private static Connection connection;

	public static final void load() throws Exception {
		// the write lock is taken when a transaction begins, so marking a printed receipt never
		// meets the shop program's lock
		Properties properties = new Properties();
		properties.setProperty("transaction_mode", "IMMEDIATE");
		connection = DriverManager.getConnection("jdbc:sqlite:" + file.getPath(), properties);
		connection.setAutoCommit(false);

		List<Long> receipts = new ArrayList<Long>();
		PreparedStatement select = connection.prepareStatement("SELECT DISTINCT RECEIPT FROM OPERATIONS WHERE PRINTED = ? ORDER BY RECEIPT");
		select.setInt(1, 0);
		ResultSet rs = select.executeQuery();
		while(rs.next()) {
			receipts.add(rs.getLong(1));
		}
		rs.close();
		select.close();

		for(Long receipt : receipts) {
			LogPanel.println("RECEIPT FOUND  database: " + file.getName() + "; receipt: " + receipt);
			select = connection.prepareStatement("SELECT TYPE, CODE, FLAGS, QUANTITY, AMOUNT, DESCRIPTION FROM OPERATIONS WHERE RECEIPT = ? AND PRINTED = ? ORDER BY ID");
			select.setLong(1, receipt);
			select.setInt(2, 0);
			rs = select.executeQuery();
			try {
				while(rs.next()) {
					Record operation = new Record();
					operation.itemCode = rs.getLong("CODE");
					operation.flags = rs.getByte("FLAGS");
					operation.quantity = rs.getInt("QUANTITY");
					operation.amount = rs.getLong("AMOUNT");
					operation.description = rs.getString("DESCRIPTION");
					LogPanel.println(rs.getInt("TYPE") + " " + operation.itemCode + " " + operation.quantity + " " + operation.amount + " " + operation.description);
					switch(rs.getInt("TYPE")) {
					case 0:
						Record.sales.add(operation);
						break;
					case 1:
						Record.returns.add(operation);
						break;
					case 2:
						Record.discounts.add(operation);
						break;
					case 3:
						Record.refunds.add(operation);
						break;
					case 4:
						Record.comments.add(operation);
						break;
					default:
						throw new Exception("Unknown operation " + rs.getInt("TYPE") + " in receipt " + receipt + ".");
					}
				}
				rs.close();
				select.close();

				Record.applyOperations();
			} finally {
				Record.clearOperations();
			}

			PreparedStatement update = connection.prepareStatement("UPDATE OPERATIONS SET PRINTED = ? WHERE RECEIPT = ? AND PRINTED = ?");
			update.setInt(1, 1);
			update.setLong(2, receipt);
			update.setInt(3, 0);
			update.executeUpdate();
			update.close();
			// the register has printed it: keep the mark even when a later receipt fails
			connection.commit();
		}
	}

	public static final void commit() throws Exception {
		connection.commit();
		connection.close();
	}

	public static final void logError(Exception e) {
		try {
			if(connection != null) {
				connection.rollback();
				connection.close();
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		MainFrame.getInstance().displayError(e);
	}
}
