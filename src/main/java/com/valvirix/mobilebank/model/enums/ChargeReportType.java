/*
 * Maps the codes "1" and "2" to the two charge-report kinds, rejecting any other code.
 */
package com.valvirix.mobilebank.model.enums;

public enum ChargeReportType implements LocalizedCode {
    LAST5CHARGE("1"),
    CHARGEREPORTBYDATE("2");

    /**
     * An unknown code throws IllegalStateException naming that code, rather than falling back to a
     * default.
     */
    public static ChargeReportType getPaymentTypeByCode(String code) {
        if (code.equalsIgnoreCase("1")) {
            return ChargeReportType.LAST5CHARGE;
        } else if (code.equalsIgnoreCase("2")) {
            return ChargeReportType.CHARGEREPORTBYDATE;
        } else {
            throw new IllegalStateException("There is no such a type: " + code);
        }
    }

    private String code;

    ChargeReportType(String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }

    /**
     * Returns 0, meaning no display-name resource is attached to these constants.
     */
    @Override
    public int getName() {
        return 0;
    }
}
