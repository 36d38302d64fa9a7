/*
 * Maps the codes "0" and "1" to the two payment kinds, top-up and PIN charge.
 */
package com.valvirix.mobilebank.model.enums;

public enum PaymentType implements LocalizedCode {
    TOPUP("0"),
    PINCHARGE("1");

    /**
     * An unknown code throws IllegalStateException that names the code.
     */
    public static PaymentType getPaymentTypeByCode(String code) {
        if (code.equalsIgnoreCase("0")) {
            return PaymentType.TOPUP;
        } else if (code.equalsIgnoreCase("1")) {
            return PaymentType.PINCHARGE;
        } else {
            throw new IllegalStateException("There is no such a type: " + code);
        }
    }

    private String code;

    PaymentType(String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }

    /**
     * Returns 0 because these constants carry no display-name resource.
     */
    @Override
    public int getName() {
        return 0;
    }
}
