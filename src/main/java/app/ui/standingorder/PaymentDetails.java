/*
 * Serializable holder for the text and numeric details of a payment, including its destination
 * numbers. It is read and written through plain accessors that perform no checks or conversion.
 */
package app.ui.standingorder;

import java.io.Serializable;

public class PaymentDetails implements Serializable {

	private String	description;
	private String 	name;
	private int 	type;
	/**
	 * Title and subtitle start as empty strings, the other string fields stay null until set, and
	 * type and interval start at 0.
	 */
	private String title = "";
	private String subtitle = "";
	/**
	 * The IBAN, account and card numbers are kept side by side, and nothing here requires that
	 * only one of them is set.
	 */
	private String ibanNumber;
	private int interval;
	private String accountNumber;
	private String cardNumber;

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIbanNumber(String ibanNumber) {
		this.ibanNumber = ibanNumber;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getIbanNumber() {
		return ibanNumber;
	}

	public int getInterval() {
		return interval;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getSubtitle() {
		return subtitle;
	}

}
