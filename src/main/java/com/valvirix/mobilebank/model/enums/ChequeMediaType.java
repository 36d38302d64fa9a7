/*
 * Maps the integer media codes 1 and 2 to constants that each carry a string resource id, and
 * lists both.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

import java.util.Arrays;
import java.util.List;

public enum ChequeMediaType {
    Paper(1, R.string.paper_cheque_type),
    Digital(2, R.string.digital_cheque_type);

    ChequeMediaType(int code, int name) {
        this.code = code;
        this.name = name;
    }

    private final int code;
    private final int name;

    /**
     * Codes start at 1, so they do not equal ordinal(): Paper has ordinal 0 but code 1. An input
     * of 0, or any value other than 1 and 2, throws IllegalStateException.
     */
    public static ChequeMediaType getChequeMediabyCode(int status) {
        if (status == 1) {
            return Paper;
        } else if (status == 2) {
            return Digital;
        } else {
            throw new IllegalStateException("There is no such a status.");
        }
    }

    public static List<ChequeMediaType> getList() {
        return Arrays.asList(ChequeMediaType.values());
    }

    public int getCode() {
        return code;
    }

    public int getName() {
        return name;
    }
}
