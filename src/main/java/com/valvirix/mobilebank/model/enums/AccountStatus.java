/*
 * Maps the account status codes "02" to "05" onto constants, each with a string resource id for
 * its label, and getAccountStatusByCode turns a code back into its constant.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

public enum AccountStatus {

	OPEN("02", R.string.open_account),
	CLOSE("03", R.string.close_account),
	/**
	 * "04" and "05" share one label resource, so both display alike while their codes stay
	 * distinct.
	 */
	STAGNANT4("04", R.string.stagnant_account),
	STAGNANT5("05", R.string.stagnant_account);

	private int name;
	private String code;

	AccountStatus(String code, int name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public int getName() {
		return name;
	}

	public static AccountStatus getAccountStatusByCode(String code) {

		// Matching ignores case; any unlisted code throws IllegalStateException and a null code
		// throws NullPointerException.
		if (code.equalsIgnoreCase("02"))
			return OPEN;
		else if (code.equalsIgnoreCase("03"))
			return CLOSE;
		else if (code.equalsIgnoreCase("04"))
			return STAGNANT4;
		else if (code.equalsIgnoreCase("05"))
			return STAGNANT5;
		else
			throw new IllegalStateException("There is no such a status.");
	}
}
