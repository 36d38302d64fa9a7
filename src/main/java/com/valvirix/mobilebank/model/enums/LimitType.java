package com.valvirix.mobilebank.model.enums;

/**
 * Whether a family card's withdrawals are limited; the code is the one the bank uses.
 */
public enum LimitType {
	LIMITED("0"),
	UNLIMITED("1");

	private String code;

	LimitType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
