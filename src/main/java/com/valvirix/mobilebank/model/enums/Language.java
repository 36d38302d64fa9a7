/*
 * Links the two supported languages to a server code, a locale tag, a label resource and an icon
 * drawable, and decodes the server code back to a constant.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

public enum Language {
	FA("2", "fa", R.string.language_fa, R.drawable.fa_icon),
	EN("1", "en", R.string.language_en, R.drawable.en_icon);

	private int name;
	private String code;
	private String locale;
	private int icon;

	Language(String code, String locale, int name, int icon) {
		this.code = code;
		this.locale = locale;
		this.name = name;
		this.icon = icon;
	}

	public String getCode() {
		return code;
	}

	public int getIcon() {
		return icon;
	}

	public String getLocale() {
		return locale;
	}

	public int getName() {
		return name;
	}

	/**
	 * Any code other than "1" or "2" yields FA rather than failing; null throws
	 * NullPointerException.
	 */
	public static Language getLanguageByCode(String code) {
		if (code.equalsIgnoreCase("2"))
			return FA;
		else if (code.equalsIgnoreCase("1"))
			return EN;
		return FA;
	}

}
