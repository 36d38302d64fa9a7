/*
 * Maps the two-digit string codes "00" to "07" to constants that implement CodedItem. Each
 * constant exposes its code and a string resource id through that interface's getCode and getName.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

public enum PaymentTerminal implements CodedItem {
    BRANCH("00", R.string.branch),
    ATM("01", R.string.atm),
    TELBANK("02", R.string.tel_bank),
    MOBILEBANK("03", R.string.mobile_bank),
    INTERNETBANK("04", R.string.internet_bank),
    STANDINGORDER("05", R.string.standing_order),
    PAYA("06", R.string.paya),
    GROUPPAYMENT("07", R.string.group_payment);

    PaymentTerminal(String code, int name) {
        this.code = code;
        this.name = name;
    }

    private String code;
    private int name;

    /**
     * Codes must keep their leading zero: "01" gives ATM, but "1" matches nothing and throws
     * IllegalStateException. The exception message includes the rejected code, for example "There
     * is no such a type: 08". A null code throws NullPointerException instead.
     */
    public static PaymentTerminal getPaymentTerminalEnum(String code) {
        if (code.equalsIgnoreCase("00")) {
            return BRANCH;
        } else if (code.equalsIgnoreCase("01")) {
            return ATM;
        } else if (code.equalsIgnoreCase("02")) {
            return TELBANK;
        } else if (code.equalsIgnoreCase("03")) {
            return MOBILEBANK;
        } else if (code.equalsIgnoreCase("04")) {
            return INTERNETBANK;
        } else if (code.equalsIgnoreCase("05")) {
            return STANDINGORDER;
        } else if (code.equalsIgnoreCase("06")) {
            return PAYA;
        } else if (code.equalsIgnoreCase("07")) {
            return GROUPPAYMENT;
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
