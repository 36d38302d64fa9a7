/*
 * Maps the string codes "0" and "1" to two constants that each carry a string resource id, and
 * lists both in declaration order.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

import java.util.Arrays;
import java.util.List;

public enum ChequeGiveBackType {
    TRANSFER("0", R.string.cheque_transfer_desc),
    RETURN("1", R.string.cheque_giveback_desc);

    private String code;
    private int name;

    ChequeGiveBackType(String code, int name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Only the exact strings "0" and "1" are accepted. Anything else, such as "00" or "2", throws
     * IllegalStateException, and null throws NullPointerException.
     */
    public static ChequeGiveBackType getChequeGiveBackTypeByCode(String status) {
        if (status.equalsIgnoreCase("0")) {
            return TRANSFER;
        } else if (status.equalsIgnoreCase("1")) {
            return RETURN;
        } else {
            throw new IllegalStateException("There is no such a status.");
        }
    }

    public static List<ChequeGiveBackType> getList() {
        return Arrays.asList(ChequeGiveBackType.values());
    }

    public String getCode() {
        return code;
    }

    public int getName() {
        return name;
    }

}
