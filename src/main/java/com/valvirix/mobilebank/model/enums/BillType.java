/*
 * Associates each bill-type code with a label string resource and an icon drawable resource, and
 * resolves codes back to constants. bUD and bSP share the same drawable.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

/**
 * کلاس نوع های قبض
 */
public enum BillType {

    bTC("bTC", R.string.bTC, R.drawable.tell_sabet),
    bTX("bTX", R.string.bTX, R.drawable.tax),
    bEL("bEL", R.string.bEL, R.drawable.bargh),
    bGA("bGA", R.string.bGA, R.drawable.gaaz),
    bWA("bWA", R.string.bWA, R.drawable.abfa),
    bMC("bMC", R.string.bMC, R.drawable.mobile_phone_bill),
    bMN("bMN", R.string.bMN, R.drawable.shahrdari),
    bPL("bPL", R.string.bPL, R.drawable.naja),
    bUD("bUD", R.string.bUD, R.drawable.other_bill_type),
    bSP("bSP", R.string.bSP, R.drawable.other_bill_type);

    private String code;
    private int name;
    /**
     * Drawable resource id for the icon shown with this bill type.
     */
    private int image;

    BillType(String code, int name, int image) {
        this.code = code;
        this.name = name;
        this.image = image;
    }

    /**
     * Matches case-insensitively, so "BEL" yields bEL; any unrecognized code returns bUD, the same
     * constant an exact "bUD" match gives. A null code throws NullPointerException on the first
     * comparison.
     */
    public static BillType getBillTypeByCode(String billType) {
        if (billType.equalsIgnoreCase("bTC")) {
            return bTC;
        } else if (billType.equalsIgnoreCase("bTX")) {
            return bTX;
        } else if (billType.equalsIgnoreCase("bEL")) {
            return bEL;
        } else if (billType.equalsIgnoreCase("bGA")) {
            return bGA;
        } else if (billType.equalsIgnoreCase("bWA")) {
            return bWA;
        } else if (billType.equalsIgnoreCase("bMC")) {
            return bMC;
        } else if (billType.equalsIgnoreCase("bMN")) {
            return bMN;
        } else if (billType.equalsIgnoreCase("bPL")) {
            return bPL;
        } else if (billType.equalsIgnoreCase("bSP")) {
            return bSP;
        } else if (billType.equalsIgnoreCase("bUD")) {
            return bUD;
        }
        // Fallback for codes outside the ten known ones, including the empty string.
        return bUD;
    }

    public String getCode() {
        return code;
    }

    public int getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
