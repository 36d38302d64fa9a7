/*
 * Names the kinds of confirmation code the app handles and resolves a received name string to one
 * of them, returning null when the name is missing or not recognised.
 */
package com.valvirix.mobilebank.model.enums;

import android.text.TextUtils;

public enum ConfirmCodeType {

    LOGIN_CONFIRM("LOGIN_CONFIRM"), REGISTER_CONFIRM("REGISTER_CONFIRM"), FORGET_USER_PASS(
            "FORGET_USER_PASS"), CHANGE_MOBILE_NUMBER("CHANGE_MOBILE_NUMBER"), BATCH_TRANSFER_PASS(
            "BATCH_TRANSFER_PASS"), SMS_PIN_FILL_TEXT("SMS_PIN_FILL_TEXT"), BATCH_IBAN_TRANSFER_PASS(
            "BATCH_IBAN_TRANSFER_PASS");

    private String name;

    private ConfirmCodeType(String name) {
        this.name = name;
    }

    /**
     * Matching ignores case, so login_confirm gives LOGIN_CONFIRM. Null or empty input returns
     * null at once through TextUtils.isEmpty, before any comparison is made.
     */
    public static ConfirmCodeType getConfirmCodeTypeByName(String name) {
        if (TextUtils.isEmpty(name))
            return null;

        if (name.equalsIgnoreCase("LOGIN_CONFIRM"))
            return LOGIN_CONFIRM;

        if (name.equalsIgnoreCase("REGISTER_CONFIRM"))
            return REGISTER_CONFIRM;

        if (name.equalsIgnoreCase("FORGET_USER_PASS"))
            return FORGET_USER_PASS;

        if (name.equalsIgnoreCase("CHANGE_MOBILE_NUMBER"))
            return CHANGE_MOBILE_NUMBER;

        if (name.equalsIgnoreCase("BATCH_TRANSFER_PASS"))
            return BATCH_TRANSFER_PASS;
        // IBAN batch transfers share the batch transfer confirmation type
        if (name.equalsIgnoreCase("BATCH_IBAN_TRANSFER_PASS"))
            return BATCH_TRANSFER_PASS;

        if (name.equalsIgnoreCase("SMS_PIN_FILL_TEXT"))
            return SMS_PIN_FILL_TEXT;

        // Callers get null, not an exception, for an unmatched name and must check for it before
        // use.
        return null;
    }

}
