/*
 * Maps two-digit authentication codes to constants, each carrying its code and a string resource
 * id for its label. Lookup compares case-insensitively, returns null for null or empty input and
 * UNDEFINED for any other unrecognized code, and the list method applies the same lookup to each
 * entry.
 */
package com.valvirix.mobilebank.model.enums;

import android.text.TextUtils;

import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.List;

public enum AuthenticationType {

    VASCO("01", R.string.VASCO),
    USSD("05", R.string.USSD),
    SMS("08", R.string.SMS),
    SIGN_VERIFICATION("09", R.string.SIGN_VERIFICATION),
    FEITIAN("10", R.string.FEITIAN),
    UNDEFINED("UNDEFINED", R.string.UNDEFINED);

    String code;
    int name;


    AuthenticationType(String code, int name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Returns one entry per input code in the same order, so the result may hold null for empty
     * codes and UNDEFINED for unknown ones; a null list throws NullPointerException.
     */
    public static List<AuthenticationType> getAuthTypeListByCodeList(List<String> codeList){
        List<AuthenticationType> authList = new ArrayList<>();

        for (String code : codeList) {
            authList.add(getAuthenticationTypeByCode(code));
        }

        return authList;
    }


    public static AuthenticationType getAuthenticationTypeByCode(String state) {
        if (TextUtils.isEmpty(state)) {
            return null;
        }

        if (state.equalsIgnoreCase("01")) {
            return VASCO;
        }
        if (state.equalsIgnoreCase("05")) {
            return USSD;
        }
        if (state.equalsIgnoreCase("08")) {
            return SMS;
        }
        if (state.equalsIgnoreCase("09")) {
            return SIGN_VERIFICATION;
        }
        if (state.equalsIgnoreCase("10")) {
            return FEITIAN;
        }


        return UNDEFINED;
    }


    public String getCode() {
        return code;
    }

    public int getName() {
        return name;
    }
}
