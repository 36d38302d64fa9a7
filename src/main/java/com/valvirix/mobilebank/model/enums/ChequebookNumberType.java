package com.valvirix.mobilebank.model.enums;

import java.util.Arrays;
import java.util.List;

/**
 * The choices of a chequebook request: sheets per book and number of books.
 */
public enum ChequebookNumberType {
	SHEET_NUMBER("10", "25", "50"),
	BOOK_NUMBER("1", "2", "3");

	private String[] values;

	ChequebookNumberType(String... values) {
		this.values = values;
	}

	public List<String> getValues() {
		return Arrays.asList(values);
	}
}
