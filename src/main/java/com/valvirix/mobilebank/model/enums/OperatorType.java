/*
 * Maps the codes "0" to "3" to mobile operators, each with a string key and a label resource id.
 * NONE stands for no operator.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

public enum OperatorType {
    NONE("-1", "noneOperator", R.string.none_operator_label),
    MCI("0", "mciOperator", R.string.mci_label),
    TALIYA("1", "taliyaOperator", R.string.taliya_label),
    MTN("2", "mtnOperator", R.string.mtn_label),
    RTL("3", "rtlOperator", R.string.rtl_label);

    /**
     * Any code other than "0" to "3" returns NONE. This includes NONE's own code "-1", which
     * reaches the else branch rather than a dedicated branch.
     */
    public static OperatorType getOperatorTypeByCode(String code) {
        if (code.equalsIgnoreCase("0")) {
            return OperatorType.MCI;
        } else if (code.equalsIgnoreCase("1")) {
            return OperatorType.TALIYA;
        } else if (code.equalsIgnoreCase("2")) {
            return OperatorType.MTN;
        } else if (code.equalsIgnoreCase("3")) {
            return OperatorType.RTL;
        } else {
            return NONE;
        }
    }

    private String code;
    /**
     * A plain string key, separate from label, which is the R.string resource id shown to users.
     */
    private String name;
    private int label;

    OperatorType(String code, String name, int label) {
        this.code = code;
        this.name = name;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public int getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }
}
