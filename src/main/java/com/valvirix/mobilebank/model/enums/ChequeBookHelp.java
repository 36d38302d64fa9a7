/*
 * Pairs each cheque result code string with a string resource for its label, a color resource and
 * a drawable resource, so one lookup gives everything needed to show that result.
 * getChequeBookHelpByCode turns a code into a constant and never throws on an unknown non-null
 * code, because it falls back to other. getChequeBookHelpList gives all seven constants in
 * declaration order, with other last.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

import java.util.Arrays;
import java.util.List;

public enum ChequeBookHelp {
    passed("passed", R.string.cheque_passed, R.color.clickable_background_green, R.drawable.cheque_passed_circle_edit_text),
    rejected("rejected", R.string.cheque_rejected, R.color.isc_theme_red, R.drawable.cheque_rejected_circle_edit_text),
    revoked("revoked", R.string.cheque_revoked, R.color.list_item_header_background_color, R.drawable.cheque_revoked_circle_edit_text),
    acceptedDate("acceptedDate", R.string.cheque_accepted_date, R.color.blue_circle, R.drawable.cheque_accepted_date_circle_edit_text),
    acceptedAmount("acceptedAmount", R.string.cheque_accepted_amount, R.color.btn_yellow_normal, R.drawable.cheque_accepted_amount_circle_edit_text),
    /**
     * Its stored code is "acceptedDataAmount", not the constant name. The lookup matches that
     * stored string, so "acceptedDataAmount" returns this constant while "acceptedDateAmount"
     * resolves to other.
     */
    acceptedDateAmount("acceptedDataAmount", R.string.cheque_accepted_date_amount, R.color.isc_theme_violet_light, R.drawable.cheque_accepted_date_amount_circle_edit_text),
    other("other", R.string.cheque_other, R.color.isc_white, R.drawable.cheque_other_circle_edit_text);

    /**
     * These fields are not final, but nothing in this enum writes them after construction.
     */
    private String code;
    private int name;
    private int color;
    private int drawable;

    ChequeBookHelp(String code, int name, int color, int drawable) {
        this.code = code;
        this.name = name;
        this.color = color;
        this.drawable = drawable;
    }

    public String getCode() {
        return code;
    }

    public int getColor() {
        return color;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getName() {
        return name;
    }

    /**
     * Matching ignores case, so "PASSED" returns passed and "Rejected" returns rejected. A null
     * code throws NullPointerException, because equalsIgnoreCase is called on the argument.
     */
    public static ChequeBookHelp getChequeBookHelpByCode(String code) {
        if (code.equalsIgnoreCase("passed")) {
            return passed;
        } else if (code.equalsIgnoreCase("rejected")) {
            return rejected;
        } else if (code.equalsIgnoreCase("revoked")) {
            return revoked;
        } else if (code.equalsIgnoreCase("acceptedDate")) {
            return acceptedDate;
        } else if (code.equalsIgnoreCase("acceptedAmount")) {
            return acceptedAmount;
        } else if (code.equalsIgnoreCase("acceptedDataAmount")) {
            return acceptedDateAmount;
        } else {
            return other;
        }
    }

    public static final List<ChequeBookHelp> getChequeBookHelpList() {
        return Arrays.asList(ChequeBookHelp.values());
    }
}
