/*
 * Maps the customer role codes "001" and "002" to constants with label resources, with UNKNOWN as
 * the fallback.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

public enum CustomerRole {

	OWNER("001", R.string.customer_role_owner),
	SPONSOR("002", R.string.customer_role_sponsor),
	UNKNOWN("-", R.string.customer_role_unknown);

	private int name;
	private String code;

	CustomerRole(String code, int name) {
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
	 * Any unlisted code, including UNKNOWN's own "-", returns UNKNOWN rather than throwing; only a
	 * null code fails.
	 */
	public static CustomerRole getCustomerRoleByCode(String code) {
		if (code.equalsIgnoreCase("001"))
			return OWNER;
		else if (code.equalsIgnoreCase("002"))
			return SPONSOR;
		return UNKNOWN;
	}
}
