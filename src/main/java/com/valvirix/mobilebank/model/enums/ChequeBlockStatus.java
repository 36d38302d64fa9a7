/*
 * Maps the integer status codes 0 to 3 to constants that each carry a string resource id for
 * display, and lists every constant in declaration order.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

import java.util.Arrays;
import java.util.List;

public enum ChequeBlockStatus {
    Issued(0, R.string.cheque_is_not_blocked),
    Cashed(1, R.string.cheque_temporarily_blocked_status),
    Invalid(2, R.string.cheque_permanently_blocked_status),
    Returned(3, R.string.cheque_unblocked_status);

    ChequeBlockStatus(int code, int name) {
        this.code = code;
        this.name = name;
    }

    private final int code;
    private final int name;

    /**
     * Each code equals the constant's ordinal, so 2 gives Invalid. Any other value, such as -1 or
     * 4, throws IllegalStateException.
     */
    public static ChequeBlockStatus getChequeBlockStatusbyCode(int status) {
        if (status == 0) {
            return Issued;
        } else if (status == 1) {
            return Cashed;
        } else if (status == 2) {
            return Invalid;
        } else if (status == 3) {
            return Returned;
        } else {
            throw new IllegalStateException("There is no such a status.");
        }
    }

    /**
     * Each call wraps a fresh values() array in a fixed-size list, so add or remove on the result
     * throws.
     */
    public static List<ChequeBlockStatus> getList() {
        return Arrays.asList(ChequeBlockStatus.values());
    }

    public int getCode() {
        return code;
    }

    public int getName() {
        return name;
    }

}
