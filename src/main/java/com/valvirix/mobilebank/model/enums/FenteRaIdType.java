/*
 * Maps single-digit string codes to five constants, each carrying a string resource id, and lists
 * all five in declaration order.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

import java.util.Arrays;
import java.util.List;

public enum FenteRaIdType {
    /**
     * TITLE has code "0" and comes first in getList. The lookup has no branch for it, so it can be
     * reached only through getList or by naming the constant directly.
     */
    TITLE("0", R.string.cheque_receiver_id_type),
    PERSONAL("1", R.string.cheque_receiver_personal_id),
    IMPERSONAL("2", R.string.cheque_receiver_impersonal_id),
    PERSONAL_FOREIGNERS("3", R.string.cheque_receiver_personal_foreigners_id),
    IMPERSONAL_FOREIGNERS("4", R.string.cheque_receiver_impersonal_foreigners_id);

    private String code;
    private int name;

    FenteRaIdType(String code, int name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Only "1" to "4" resolve. "0" and any other string throw IllegalStateException, and null
     * throws NullPointerException.
     */
    public static FenteRaIdType getFenteRaIdTypeByCode(String status) {
        if (status.equalsIgnoreCase("1")) {
            return PERSONAL;
        } else if (status.equalsIgnoreCase("2")) {
            return IMPERSONAL;
        } else if (status.equalsIgnoreCase("3")) {
            return PERSONAL_FOREIGNERS;
        } else if (status.equalsIgnoreCase("4")) {
            return IMPERSONAL_FOREIGNERS;
        } else {
            throw new IllegalStateException("There is no such a status.");
        }
    }

    public static List<FenteRaIdType> getList() {
        return Arrays.asList(FenteRaIdType.values());
    }

    public String getCode() {
        return code;
    }

    public int getName() {
        return name;
    }
}
