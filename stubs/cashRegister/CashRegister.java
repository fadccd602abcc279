/*
 * Stand-in for the fiscal cash register, a device on a serial port that is not rebuilt here. It
 * keeps its memory (VAT rates, articles, the open receipt, the day's totals and the fiscal memory
 * of closed days) only while the program runs, prints its paper roll line by line to standard
 * output, and refuses with a numbered CommandsErrors what a register refuses. A refusal while a
 * receipt is open cancels that receipt.
 */
package cashRegister;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.MiscUtils;

public class CashRegister implements CharWriter {

	private static final String[] PAYMENTS = { "CASH", "CHEQUE", "CARD" };
	private static final long DAY = 24L * 60 * 60 * 1000;

	private final Map<Character, Long> vatRates = new HashMap<Character, Long>();
	private final Map<Long, Article> articles = new HashMap<Long, Article>();
	// closed days: time of the Z report, receipts, total
	private final List<long[]> fiscalMemory = new ArrayList<long[]>();
	private final StringBuilder line = new StringBuilder();

	private boolean receiptOpen, paymentGiven;
	private long total, paid, dayTotal;
	private int receiptsToday;

	private static final class Article {
		String name;
		long price;
		char vat;
	}

	/** rate in hundredths of a percent */
	public synchronized void setVatRate(char group, long rate) {
		vatRates.put(group, rate);
		print("VAT " + group + "  " + decimal(rate) + "%");
	}

	/** price in para */
	public synchronized void programArticle(long code, String name, long price, char vat) {
		Article article = new Article();
		article.name = name;
		article.price = price;
		article.vat = vat;
		articles.put(code, article);
		print("ARTICLE " + code + "  " + name + "  " + decimal(price) + " " + vat);
	}

	public synchronized void openReceipt() throws CommandsErrors {
		if(receiptOpen) {
			throw refuse(2, "Receipt already open.");
		}
		receiptOpen = true;
		paymentGiven = false;
		total = 0;
		paid = 0;
		print("======== FISCAL RECEIPT ========");
	}

	/**
	 * quantity in thousandths (negative for a return), price in para or -1 for the programmed
	 * price
	 */
	public synchronized void sell(long code, String description, long quantity, long price) throws CommandsErrors {
		checkReceiptOpen();
		Article article = articles.get(code);
		if(article == null) {
			throw refuse(4, "Unknown article " + code + ".");
		}
		if(price == -1) {
			price = article.price;
		}
		long value = Math.round(quantity * price / 1000.0);
		total += value;
		String name = description == null || description.length() == 0 ? article.name : description;
		print(name + "  " + BigDecimal.valueOf(quantity, 3).toPlainString() + " x " + decimal(price) + "  " + decimal(value) + " " + article.vat);
	}

	/** percent in hundredths of a percent of the subtotal */
	public synchronized void discount(long percent) throws CommandsErrors {
		checkReceiptOpen();
		long value = Math.round(total * percent / 10000.0);
		total -= value;
		print("DISCOUNT " + decimal(percent) + "%  -" + decimal(value));
	}

	public synchronized void comment(String text) {
		print(text);
	}

	/** type 0 cash, 1 cheque, 2 card; amount in para */
	public synchronized void pay(int type, long amount) throws CommandsErrors {
		checkReceiptOpen();
		paymentGiven = true;
		paid += amount;
		print(PAYMENTS[type] + "  " + decimal(amount));
	}

	public synchronized void closeReceipt() throws CommandsErrors {
		checkReceiptOpen();
		if(!paymentGiven) {
			paid = total;
		}
		if(paid < total) {
			throw refuse(5, "Payment " + decimal(paid) + " is short of the total " + decimal(total) + ".");
		}
		receiptOpen = false;
		receiptsToday++;
		dayTotal += total;
		print("TOTAL  " + decimal(total));
		print("PAID  " + decimal(paid));
		print("CHANGE  " + decimal(paid - total));
		print("======== END OF RECEIPT " + receiptsToday + " ========");
	}

	/** byte 0: 1 while a receipt is open; byte 1: receipts today */
	public synchronized byte[] status() {
		return new byte[] { (byte) (receiptOpen ? 1 : 0), (byte) receiptsToday };
	}

	/** X report, or with close a Z report that stores the day in fiscal memory and clears it */
	public synchronized void dailyReport(boolean close) throws CommandsErrors {
		checkNoReceipt();
		print(close ? "======== Z REPORT ========" : "======== X REPORT ========");
		print("RECEIPTS  " + receiptsToday);
		print("TOTAL  " + decimal(dayTotal));
		if(close) {
			fiscalMemory.add(new long[] { System.currentTimeMillis(), receiptsToday, dayTotal });
			receiptsToday = 0;
			dayTotal = 0;
		}
	}

	/** the days stored by Z reports from the day of from to the day of to */
	public synchronized void periodicReport(long from, long to) throws CommandsErrors {
		checkNoReceipt();
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		print("======== PERIODIC REPORT " + format.format(new Date(from)) + " - " + format.format(new Date(to)) + " ========");
		long receipts = 0, sum = 0;
		for(long[] day : fiscalMemory) {
			if(day[0] >= from && day[0] < to + DAY) {
				print(format.format(new Date(day[0])) + "  " + day[1] + "  " + decimal(day[2]));
				receipts += day[1];
				sum += day[2];
			}
		}
		print("RECEIPTS  " + receipts);
		print("TOTAL  " + decimal(sum));
	}

	/** non-fiscal text in the register's code page, printed in letters a line per '\n' */
	public synchronized void writeChar(char c) throws CommandsErrors {
		checkNoReceipt();
		if(c == '\n') {
			print(MiscUtils.bytesToString(line.toString().getBytes(StandardCharsets.ISO_8859_1)));
			line.setLength(0);
		} else {
			line.append(c);
		}
	}

	private void checkReceiptOpen() throws CommandsErrors {
		if(!receiptOpen) {
			throw refuse(3, "No receipt is open.");
		}
	}

	private void checkNoReceipt() throws CommandsErrors {
		if(receiptOpen) {
			throw refuse(6, "Not allowed while a receipt is open.");
		}
	}

	private CommandsErrors refuse(int number, String message) {
		if(receiptOpen) {
			receiptOpen = false;
			print("======== RECEIPT CANCELLED ========");
		}
		print("ERROR " + number + ": " + message);
		return new CommandsErrors(number, message);
	}

	private static String decimal(long value) {
		return BigDecimal.valueOf(value, 2).toPlainString();
	}

	private static void print(String text) {
		System.out.println(text);
	}
}
