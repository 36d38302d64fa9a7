package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Currencies of the accounts. The code is the two digits that an account number carries at
 * positions 11 and 12; "00" is the rial. The last constants are only offered by the currency rate
 * lookup: no account is held in them.
 */
public enum Currency {
	IRR("00", "IRR", R.string.rial, -1, 0, true),
	USD("01", "USD", R.string.currency_usd, 2, R.string.currency_cent, true),
	EUR("02", "EUR", R.string.currency_eur, 2, R.string.currency_cent, true),
	GBP("03", "GBP", R.string.currency_gbp, 2, R.string.currency_penny, true),
	AED("04", "AED", R.string.currency_aed, 2, R.string.currency_fils, true),
	KWD("05", "KWD", R.string.currency_kwd, 3, R.string.currency_fils, true),
	CNY(null, "CNY", R.string.currency_cny, 2, R.string.currency_fen, false),
	CHF(null, "CHF", R.string.currency_chf, 2, R.string.currency_centime, false),
	TRY(null, "TRY", R.string.currency_try, 2, R.string.currency_kurus, false);

	private String code;
	private String nameCode;
	private int name;
	private int fractionalUnitDigit;
	private int fractionalUnitName;
	private boolean accountCurrency;

	Currency(String code, String nameCode, int name, int fractionalUnitDigit, int fractionalUnitName,
			boolean accountCurrency) {
		this.code = code;
		this.nameCode = nameCode;
		this.name = name;
		this.fractionalUnitDigit = fractionalUnitDigit;
		this.fractionalUnitName = fractionalUnitName;
		this.accountCurrency = accountCurrency;
	}

	public String getCode() {
		return code;
	}

	public String getNameCode() {
		return nameCode;
	}

	public int getName() {
		return name;
	}

	/**
	 * -1 for a currency with no fractional unit.
	 */
	public int getFractionalUnitDigit() {
		return fractionalUnitDigit;
	}

	public int getFractionalUnitName() {
		return fractionalUnitName;
	}

	/**
	 * Money can be transferred only from an account held in an account currency.
	 */
	public boolean hasTransferPermission() {
		return accountCurrency;
	}

	/**
	 * An unknown or missing code gives IRR.
	 */
	public static Currency getCurrencyByCode(String code) {
		for (Currency currency : values()) {
			if (currency.code != null && currency.code.equals(code))
				return currency;
		}
		return IRR;
	}

	/**
	 * The currency code is the two digits after the first ten of the account number; a shorter
	 * number gives IRR.
	 */
	public static Currency getCurrencyByAccountNo(String accountNo) {
		if (accountNo == null || accountNo.length() < 12)
			return IRR;
		return getCurrencyByCode(accountNo.substring(10, 12));
	}

	/**
	 * Looks the letter code up among the account currencies; null when none has it.
	 */
	public static Currency getCurrencyByCodeName(String nameCode) {
		for (Currency currency : getCurrencyList()) {
			if (currency.nameCode.equalsIgnoreCase(nameCode))
				return currency;
		}
		return null;
	}

	/**
	 * Looks the letter code up among the currencies that only the rate lookup offers; null when
	 * none has it.
	 */
	public static Currency getMockCurrencyEnum(String nameCode) {
		for (Currency currency : values()) {
			if (!currency.accountCurrency && currency.nameCode.equalsIgnoreCase(nameCode))
				return currency;
		}
		return null;
	}

	public static List<Currency> getCurrencyList() {
		List<Currency> list = new ArrayList<>();
		for (Currency currency : values()) {
			if (currency.accountCurrency)
				list.add(currency);
		}
		return list;
	}
}
