package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

/**
 * The period a family card's withdrawal limit applies to; "D" is daily, "M" monthly.
 */
public enum LimitPeriod {
	DAILY("D", R.string.daily),
	MONTHLY("M", R.string.mountly);

	private String code;
	private int name;

	LimitPeriod(String code, int name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public int getName() {
		return name;
	}
}
