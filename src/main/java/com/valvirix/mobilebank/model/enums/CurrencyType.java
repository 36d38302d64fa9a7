package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

import java.util.Arrays;
import java.util.List;

/**
 * Currencies a new account can be opened in; the codes are those of {@link Currency}.
 */
public enum CurrencyType {
	IRR("00", R.string.rial),
	USD("01", R.string.currency_usd),
	EUR("02", R.string.currency_eur);

	private String code;
	private int name;

	CurrencyType(String code, int name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public int getName() {
		return name;
	}

	public static List<CurrencyType> getList() {
		return Arrays.asList(values());
	}
}
