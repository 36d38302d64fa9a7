/*
 * Pairs the cheque report codes "1" and "2" with label resources, decodes a code back to its
 * constant and exposes all constants as a list in declaration order.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

import java.util.Arrays;
import java.util.List;

public enum ChequeReportType {
	MATURED_CHEQUE("2", R.string.matured_cheques),
	WAITING_FOR_MATURITY_CHEQUE("1", R.string.waiting_for_maturity_cheques);

	private int name;
	private String code;

	ChequeReportType(String code, int name) {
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
	 * Any code other than "1" or "2" falls back to MATURED_CHEQUE instead of failing; a null
	 * argument throws NullPointerException.
	 */
	public static ChequeReportType getCydaNexReportTypeByCode(String chequeReportType) {
		if (chequeReportType.equalsIgnoreCase("2"))
			return MATURED_CHEQUE;
		else if (chequeReportType.equalsIgnoreCase("1"))
			return WAITING_FOR_MATURITY_CHEQUE;
		else
			return MATURED_CHEQUE;
	}

	/**
	 * Arrays.asList gives a fixed-size list, so add or remove on the result throws
	 * UnsupportedOperationException.
	 */
	public static List<ChequeReportType> getList() {
		return Arrays.asList(ChequeReportType.values());
	}
}
