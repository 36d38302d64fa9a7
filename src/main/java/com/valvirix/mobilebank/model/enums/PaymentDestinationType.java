/*
 * Enumerates payment destination kinds as CodedItem constants whose codes match their names, and
 * decodes a code string back to a constant.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

public enum PaymentDestinationType implements CodedItem {
	ACCOUNT("ACCOUNT", R.string.account),
	CARD("CARD", R.string.card),
	IBAN("IBAN", R.string.IBAN),
	MOBILE("MOBILE", R.string.mobile),
	/**
	 * ALL reuses the account label resource, so it displays the same text as ACCOUNT.
	 */
	ALL("ALL", R.string.account);

	int name;
	private String code;

	PaymentDestinationType(String code, int name) {
		this.code = code;
		this.name = name;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public int getName() {
		return name;
	}

	/**
	 * Each constant is one shared instance, so setName changes the label for every user of that
	 * constant.
	 */
	public void setName(int name) {
		this.name = name;
	}

	/**
	 * Matching ignores case; an unlisted code throws IllegalStateException naming it.
	 */
	public static PaymentDestinationType getPaymentDestinationTypeByCode(String code) {
		if (code.equalsIgnoreCase("ACCOUNT"))
			return ACCOUNT;
		else if (code.equalsIgnoreCase("CARD"))
			return CARD;
		else if (code.equalsIgnoreCase("IBAN"))
			return IBAN;
		else if (code.equalsIgnoreCase("MOBILE"))
			return MOBILE;
		else if (code.equalsIgnoreCase("ALL"))
			return ALL;
		else
			throw new IllegalStateException("There is no such a type: " + code);
	}
}
