package com.valvirix.mobilebank.model.enums;

/**
 * An enum value with a code for the bank and a string resource for its name.
 */
public interface LocalizedCode {

	String getCode();

	int getName();
}
