/*
 * Resolves a name string to one of four constants, returning null instead of throwing when nothing
 * matches.
 */
package com.valvirix.mobilebank.model.enums;

import android.text.TextUtils;

public enum PaymentFragmentType {
    MONEY_TRANSFER("MONEY_TRANSFER"),
    INTERBANK_LOAN("INTERBANK_LOAN"),
    STANDING_ORDER("STANDING_ORDER"),
    LOAN_STANDING_ORDER("LOAN_STANDING_ORDER");

    PaymentFragmentType(String name) {
        this.name = name;
    }

    /**
     * The constructor stores this value, but no getter in this enum exposes it.
     */
    private String name;

    public static PaymentFragmentType getPaymentFragmentTypeByName(String code) {
        // TextUtils.isEmpty is true for both null and zero-length strings, so neither reaches
        // equalsIgnoreCase. Matching ignores case, so "standing_order" gives STANDING_ORDER.
        if (TextUtils.isEmpty(code)) {
            return null;
        } else if (code.equalsIgnoreCase("MONEY_TRANSFER")) {
            return MONEY_TRANSFER;
        } else if (code.equalsIgnoreCase("INTERBANK_LOAN")) {
            return INTERBANK_LOAN;
        } else if (code.equalsIgnoreCase("STANDING_ORDER")) {
            return STANDING_ORDER;
        } else if (code.equalsIgnoreCase("LOAN_STANDING_ORDER")) {
            return LOAN_STANDING_ORDER;
        } else {
            return null;
        }
    }
}
