/*
 * Maps status code strings to four constants that carry string resource ids, and treats any
 * unrecognised code as UNDEF.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

import java.util.Arrays;
import java.util.List;

public enum PolStatus {
    ACCP("ACCP", R.string.accp),
    RJCT("RJCT", R.string.rjct),
    WAIT_POL("WAIT_POL", R.string.wait_pol),
    UNDEF("UNDEF", R.string.undef);

    PolStatus(String code, int name) {
        this.code = code;
        this.name = name;
    }

    /**
     * These fields are final, so each constant's code and resource id never change after
     * initialisation.
     */
    private final String code;
    private final int name;

    public String getCode() {
        return code;
    }

    public int getName() {
        return name;
    }

    public static List<PolStatus> getList() {
        return Arrays.asList(PolStatus.values());
    }

    /**
     * Only ACCP, RJCT and WAIT_POL are tested, and case is ignored. Everything else returns UNDEF
     * through the else branch, including "UNDEF" itself. Null throws NullPointerException.
     */
    public static PolStatus getPOLStatusByCode(String code) {
        if (code.equalsIgnoreCase("ACCP")) {
            return ACCP;
        } else if (code.equalsIgnoreCase("RJCT")) {
            return RJCT;
        } else if (code.equalsIgnoreCase("WAIT_POL")) {
            return WAIT_POL;
        } else {
            return PolStatus.UNDEF;
        }
    }
}
