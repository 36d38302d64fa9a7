/*
 * Enumerates the kinds of frequently used entries as CodedItem constants whose codes equal their
 * constant names, each with a label resource, and decodes a code string back to its constant.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

public enum FrequentlyUsedType implements CodedItem {
	ACCOUNT("ACCOUNT", R.string.account),
	MOBILE("MOBILE", R.string.mobile),
	CARD("CARD", R.string.card),
	BILL("BILL", R.string.bill),
	LOAN("LOAN", R.string.loan),
	LOAN_IBAN("LOAN_IBAN", R.string.loan_iban),
	IBAN("IBAN", R.string.IBAN),
	ALL("ALL", R.string.all);

	private int name;
	private String code;

	FrequentlyUsedType(String code, int name) {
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
	 * Matching ignores case, so "iban" returns IBAN. Each test is a whole-string match, so "LOAN"
	 * never catches "LOAN_IBAN" despite coming first. An unlisted code throws
	 * IllegalStateException naming it; null throws NullPointerException.
	 */
	public static FrequentlyUsedType getFrequentlyUsedTypeByCode(String code) {
		if (code.equalsIgnoreCase("ACCOUNT"))
			return ACCOUNT;
		else if (code.equalsIgnoreCase("CARD"))
			return CARD;
		else if (code.equalsIgnoreCase("MOBILE"))
			return MOBILE;
		else if (code.equalsIgnoreCase("BILL"))
			return BILL;
		else if (code.equalsIgnoreCase("LOAN"))
			return LOAN;
		else if (code.equalsIgnoreCase("LOAN_IBAN"))
			return LOAN_IBAN;
		else if (code.equalsIgnoreCase("IBAN"))
			return IBAN;
		else if (code.equalsIgnoreCase("ALL"))
			return ALL;

		else
			throw new IllegalStateException("There is no such a type: " + code);
	}

}
