/*
 * Contract for enums that expose a string code and an int label id.
 */
package com.valvirix.mobilebank.model.enums;

public interface CodedItem {

	public String getCode();

	public int getName();
}
