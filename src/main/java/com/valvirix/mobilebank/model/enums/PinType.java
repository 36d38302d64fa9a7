/*
 * Maps code "1" to the active-OTP option and "0" to the deactive one, with label resources;
 * getList returns both in declaration order, ACTIVE_OTP first.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

import java.util.Arrays;
import java.util.List;

public enum PinType {
	ACTIVE_OTP("1", R.string.active_otp),
	DEACTIVE_OTP("0", R.string.deactive_otp);

	private int name;
	private String code;

	PinType(String code, int name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public int getName() {
		return name;
	}

	public static List<PinType> getList() {
		return Arrays.asList(PinType.values());
	}

	public static PinType getPinTypeByCode(String code) {
		if (code.equalsIgnoreCase("1"))
			return ACTIVE_OTP;
		else if (code.equalsIgnoreCase("0"))
			return DEACTIVE_OTP;
		// Any code other than "0", such as "" or "2", yields ACTIVE_OTP; null throws
		// NullPointerException.
		return ACTIVE_OTP;
	}
}
