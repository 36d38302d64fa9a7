/*
 * Lists transfer types with codes and label resources, and builds the subset to offer from
 * AppConfig flags that choose between combined and separate PAYA/SATNA entries and decide whether
 * POL is included.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.AppConfig;

public enum TransferType {

	/**
	 * PAYA_SATNA and PAYA share code "PAYA", so the code alone cannot tell which entry was chosen.
	 */
	PAYA_SATNA("PAYA", R.string.paya_satna_transfer),
	PAYA("PAYA", R.string.paya_transfer),
	SATNA("SATNA", R.string.satna_transfer),
	POL("POL", R.string.pol);

	private final String code;
	private final int name;

	TransferType(String code, int name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public int getName() {
		return name;
	}

	public static List<TransferType> getListBasedOnBankConfig() {

		// Wrapped in an ArrayList because the list from Arrays.asList is fixed-size and would
		// reject remove.
		List<TransferType> list = new ArrayList<>(Arrays.asList(TransferType.values()));
		// Either the separate PAYA and SATNA entries or the combined one are offered
		if (AppConfig.isSeparatePayaSatnaEnabled()) {
			list.remove(TransferType.PAYA_SATNA);
		} else {
			list.remove(TransferType.PAYA);
			list.remove(TransferType.SATNA);
		}

		// Example: with separate PAYA/SATNA on and POL off, the result is PAYA then SATNA, in
		// declaration order.
		if (!AppConfig.isPolEnabled()) {
			list.remove(TransferType.POL);
		}
		return list;

	}
}
