/*
 * Maps the standing order payment frequency codes "1" to "3" to daily, weekly and monthly
 * constants with label resources, and exposes all three as a fixed-size list.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

import java.util.Arrays;
import java.util.List;

public enum StandingOrderPayFreqType {
	DAILY("1", R.string.daily),
	WEEKLY("2", R.string.weekly),
	MONTHLY("3", R.string.mountly);

	private int name;
	private String code;

	StandingOrderPayFreqType(String code, int name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public int getName() {
		return name;
	}

	public static StandingOrderPayFreqType getStandingOrderPayFreqTypeByCode(String code) {
		if (code.equalsIgnoreCase("1")) {
			return DAILY;
		} else if (code.equalsIgnoreCase("2")) {
			return WEEKLY;
		} else if (code.equalsIgnoreCase("3")) {
			return MONTHLY;
		}
		// An unknown code returns null rather than throwing, so callers must handle null; a null
		// code still throws NullPointerException.
		return null;
	}

	public static List<StandingOrderPayFreqType> getList() {
		return Arrays.asList(StandingOrderPayFreqType.values());
	}
}
