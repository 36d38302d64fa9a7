/*
 * Classifies a loan by the leading digits of its loan number, each type holding its two-digit
 * prefix and a label string resource.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

/**
 * نوعهای مختلف وام
 */
public enum LoanType {

    INTEREST_FREE("61", R.string.loan_type_interest_free),
    JAALEH("62", R.string.loan_type_jaaleh),
    LEASING("63", R.string.loan_type_leasing),
    HIRE_PURCHASE("64", R.string.loan_type_hire_purchase),
    MORABEHE("68", R.string.loan_type_morabehe),
    CIVIL_PARTNERSHIP("66", R.string.loan_type_civil_partnership),

    UNKNOWN("", R.string.loan_type_unknown);

    private String code;
    private int name;

    LoanType(String code, int name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Checks prefixes in declaration order with startsWith; the prefixes are distinct two-digit
     * strings, so at most one matches. For example, "6612345" yields CIVIL_PARTNERSHIP, while
     * "7012345" or an empty number yields UNKNOWN, whose own code is never tested. A null number
     * throws NullPointerException.
     */
    public static LoanType getLoanTypeByLoanNumber(String number) {
        if (number.startsWith(INTEREST_FREE.getCode())) {
            return INTEREST_FREE;
        } else if (number.startsWith(JAALEH.getCode())) {
            return JAALEH;
        } else if (number.startsWith(LEASING.getCode())) {
            return LEASING;
        } else if (number.startsWith(HIRE_PURCHASE.getCode())) {
            return HIRE_PURCHASE;
        } else if (number.startsWith(MORABEHE.getCode())) {
            return MORABEHE;
        } else if (number.startsWith(CIVIL_PARTNERSHIP.getCode())) {
            return CIVIL_PARTNERSHIP;
        }
        return UNKNOWN;
    }

    public String getCode() {
        return code;
    }

    public int getName() {
        return name;
    }

}
