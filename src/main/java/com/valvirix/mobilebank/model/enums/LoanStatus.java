/*
 * Converts a loan status code to NORMAL or RETURN, each exposing its code and label resource
 * through the CodedItem methods.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

public enum LoanStatus implements CodedItem {

    RETURN("1", R.string.loan_status_return),
    NORMAL("0", R.string.loan_status_normal);

    private String code;
    private int name;

    LoanStatus(String code, int name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Only "0" yields NORMAL; "1" and every other non-null value yield RETURN, while null throws
     * NullPointerException.
     */
    public static LoanStatus getStatus(String statusCode) {
        if (statusCode.equalsIgnoreCase("0")) {
            return NORMAL;
        } else if (statusCode.equalsIgnoreCase("1")) {
            return RETURN;
        } else {
            return RETURN;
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
