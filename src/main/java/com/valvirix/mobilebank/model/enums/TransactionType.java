/*
 * Lists transaction categories, each with a code and a label resource, and decodes a code back to
 * its constant.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

public enum TransactionType {

	ALL("ALL", R.string.transaction_type_all),
	TRANSFER("TRANSFER", R.string.transaction_type_transfer),
	BILL("BILL", R.string.transaction_type_bill),
	CHARGE("CHARGE", R.string.transaction_type_charge),
	/**
	 * The LOAN constant carries code "FACILITY", so its getCode() and name() differ and decoding
	 * must match "FACILITY".
	 */
	LOAN("FACILITY", R.string.transaction_type_loan),
	INSURANCE("INSURANCE", R.string.transaction_type_insurance),
	SPBILL("SPBILL", R.string.transaction_type_spbill);
	private int name;
	private String code;

	TransactionType(String code, int name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public int getName() {
		return name;
	}

	/**
	 * Matching ignores case and looks only at code. "LOAN" is not an accepted code, so it throws
	 * IllegalStateException like any other unlisted value, and null throws NullPointerException.
	 */
	public static TransactionType getTransactionTypeByCode(String code, String secondCode) {
		if (code.equalsIgnoreCase("TRANSFER"))
			return TRANSFER;
		else if (code.equalsIgnoreCase("BILL"))
			return BILL;
		else if (code.equalsIgnoreCase("CHARGE"))
			return CHARGE;
		else if (code.equalsIgnoreCase("FACILITY"))
			return LOAN;
		else if (code.equalsIgnoreCase("INSURANCE"))
			return INSURANCE;
		else if (code.equalsIgnoreCase("ALL"))
			return ALL;
		else if (code.equalsIgnoreCase("SPBILL"))
			return SPBILL;
		else
			throw new IllegalStateException("There is no such a type: " + code);
	}
}
