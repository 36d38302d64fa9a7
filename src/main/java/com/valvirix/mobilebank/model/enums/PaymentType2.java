/*
 * Maps the codes ACCOUNT and CARD to CodedItem constants that each carry a string resource id.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

public enum PaymentType2 implements CodedItem {
    ACCOUNT("ACCOUNT", R.string.account),
    CARD("CARD", R.string.card);

    PaymentType2(String code, int name) {
        this.code = code;
        this.name = name;
    }

    private String code;
    private int name;

    /**
     * Matching ignores case, so "card" gives CARD. Any other string throws IllegalStateException
     * with that string in the message, and null throws NullPointerException.
     */
    public static PaymentType2 getPaymentTypeByCode(String code) {
        if (code.equalsIgnoreCase("ACCOUNT")) {
            return ACCOUNT;
        } else if (code.equalsIgnoreCase("CARD")) {
            return CARD;
        } else {
            throw new IllegalStateException("There is no such a type: " + code);
        }
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public int getName() {
        return name;
    }
}
