/*
 * Pairs each token type (SMS, USSD, PIN and hardware token) with its two-digit code and label
 * resource, and decodes a code back to its constant.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

import java.util.Arrays;
import java.util.List;

public enum TokenType {
	SMS("08", R.string.token_type_sms),
	USSD("05", R.string.token_type_ussd),
	PIN("11", R.string.token_type_pin),
	HARWARE_TOKEN("12", R.string.token_type_hardware);

	private String code;
	private int name;

	TokenType(String code, int name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public int getName() {
		return name;
	}

	public static List<TokenType> getList() {
		return Arrays.asList(TokenType.values());
	}

	/**
	 * "12" is never tested: it and every other unmatched code fall through to HARWARE_TOKEN, so an
	 * unexpected code reads as a hardware token.
	 */
	public static TokenType getTypeByCode(String type) {
		if (type.equalsIgnoreCase("11"))
			return PIN;
		else if (type.equalsIgnoreCase("08"))
			return SMS;
		else if (type.equalsIgnoreCase("05"))
			return USSD;
		else
			return HARWARE_TOKEN;
	}
}
