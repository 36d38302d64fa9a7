/*
 * Two connection types, SMS with code 1 and INTERNET with code 2, each with a string resource id
 * for its label.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

public enum ConnectionType {

    SMS(1, R.string.connection_type_sms), INTERNET(2, R.string.connection_type_internet);

    private int code;

    private int name;

    private ConnectionType(int code, int name) {
	this.code = code;
	this.name = name;
    }

    /**
     * Any code other than 1 or 2 throws IllegalStateException whose message includes the code.
     */
    public static ConnectionType getConnectionTypeByCode(int code) {
	if (code == 2)
	    return INTERNET;
	if (code == 1)
	    return SMS;
	throw new IllegalStateException("There is no such a type: " + code);
    }

    public int getCode() {
	return code;
    }

    public int getName() {
	return name;
    }

}
