package fiscal;

import java.util.Vector;

/**
 * One line of a receipt. The importers fill the static lists, the apply methods send them to the
 * register, and the importers clear them afterwards.
 */
public class Record {

	public static final Vector<Record> sales = new Vector<Record>();
	public static final Vector<Record> returns = new Vector<Record>();
	public static final Vector<Record> discounts = new Vector<Record>();
	public static final Vector<Record> refunds = new Vector<Record>();
	public static final Vector<Record> comments = new Vector<Record>();
	public static final Vector<Record> entries = new Vector<Record>();
	public static final Vector<Record> summaryEntries = new Vector<Record>();

	public long itemCode, amount, total;
	public int shortCode, quantity;
	public byte flags;
	public String description;

	/** The article's code: shortCode when itemCode is -1. */
	private long code() {
		return itemCode == -1 ? shortCode : itemCode;
	}

	/** Opens a receipt and sells each sale at the programmed price; quantity has two decimals. */
	public static final void applySales() throws Exception {
		CashRegisterCommands.register.openReceipt();
		for(Record r : sales) {
			CashRegisterCommands.register.sell(r.code(), r.description, r.quantity * 10L, -1);
		}
	}

	public static final void applyReturns() throws Exception {
		for(Record r : returns) {
			CashRegisterCommands.register.sell(r.code(), r.description, -r.quantity * 10L, -1);
		}
	}

	/** quantity holds the percent, with two decimals */
	public static final void applyDiscounts() throws Exception {
		for(Record r : discounts) {
			CashRegisterCommands.register.discount(r.quantity);
		}
	}

	public static final void applyRefunds() throws Exception {
		for(Record r : refunds) {
			CashRegisterCommands.register.sell(r.code(), r.description, -r.quantity * 10L, r.amount);
		}
	}

	/** Prints each comment and closes the receipt. */
	public static final void applyComments() throws Exception {
		for(Record r : comments) {
			CashRegisterCommands.register.comment(r.description);
		}
		CashRegisterCommands.register.closeReceipt();
	}

	/** Sends a receipt of operations: sales, returns, discounts, then refunds and comments. */
	public static final void applyOperations() throws Exception {
		applySales();
		applyReturns();
		applyDiscounts();
		applyRefunds();
		applyComments();
	}

	/** Empties the operation lists, whatever became of their receipt. */
	public static final void clearOperations() {
		discounts.removeAllElements();
		refunds.removeAllElements();
		sales.removeAllElements();
		returns.removeAllElements();
		comments.removeAllElements();
	}

	/** Opens a receipt and sells each entry: amount is the quantity (three decimals), quantity the price in para. */
	public static final void applySummary() throws Exception {
		CashRegisterCommands.register.openReceipt();
		for(Record r : entries) {
			CashRegisterCommands.register.sell(r.itemCode, r.description, r.amount, r.quantity);
		}
	}

	/** Pays each summary entry (card in amount, cheque in total, cash in itemCode) and closes the receipt. */
	public static final void applyTotals() throws Exception {
		for(Record r : summaryEntries) {
			if(r.amount != 0) {
				CashRegisterCommands.register.pay(2, r.amount);
			}
			if(r.total != 0) {
				CashRegisterCommands.register.pay(1, r.total);
			}
			if(r.itemCode != 0) {
				CashRegisterCommands.register.pay(0, r.itemCode);
			}
		}
		CashRegisterCommands.register.closeReceipt();
	}
}
