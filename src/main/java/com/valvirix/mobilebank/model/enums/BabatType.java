/*
 * Maps four-letter codes, each equal to its constant's name, to constants holding a string
 * resource id for display. getBabatByCode resolves a code case-insensitively, and getList exposes
 * all constants in declaration order.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

import java.util.Arrays;
import java.util.List;

public enum BabatType {

    DRPA("DRPA", R.string.babat_drpa),
    POSA("POSA", R.string.babat_posa),
    IOSP("IOSP", R.string.babat_iosp),
    HIPA("HIPA", R.string.babat_hipa),
    ISAP("ISAP", R.string.babat_isap),
    FXAP("FXAP", R.string.babat_fxap),
    RTAP("RTAP", R.string.babat_rtap),
    MPTP("MPTP", R.string.babat_mptp),
    IMPT("IMPT", R.string.babat_impt),
    LMAP("LMAP", R.string.babat_lmap),
    CDAP("CDAP", R.string.babat_cdap),
    TCAP("TCAP", R.string.babat_tcap),
    GEAC("GEAC", R.string.babat_geac),
    LRPA("LRPA", R.string.babat_lrpa),
    CCPA("CCPA", R.string.babat_ccpa),
    GPAC("GPAC", R.string.babat_gpac),
    CPAC("CPAC", R.string.babat_cpac),
    GASP("GASP", R.string.babat_gasp),
    FRTX("FRTX", R.string.babat_frtx);

    private final String code;
    /**
     * String resource id of the label, not literal text; getName returns this id.
     */
    private final int name;

    BabatType(String code, int name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Tests each code in turn with equalsIgnoreCase, so "drpa" yields DRPA. Any code that matches
     * none of the earlier branches falls through to FRTX, whether it is FRTX itself or an
     * unrecognized or empty string. A null code throws NullPointerException at the first
     * comparison.
     */
    public static BabatType getBabatByCode(String code) {
        if (code.equalsIgnoreCase("DRPA")) {
            return DRPA;
        } else if (code.equalsIgnoreCase("POSA")) {
            return POSA;
        } else if (code.equalsIgnoreCase("IOSP")) {
            return IOSP;
        } else if (code.equalsIgnoreCase("HIPA")) {
            return HIPA;
        } else if (code.equalsIgnoreCase("ISAP")) {
            return ISAP;
        } else if (code.equalsIgnoreCase("FXAP")) {
            return FXAP;
        } else if (code.equalsIgnoreCase("RTAP")) {
            return RTAP;
        } else if (code.equalsIgnoreCase("MPTP")) {
            return MPTP;
        } else if (code.equalsIgnoreCase("IMPT")) {
            return IMPT;
        } else if (code.equalsIgnoreCase("LMAP")) {
            return LMAP;
        } else if (code.equalsIgnoreCase("CDAP")) {
            return CDAP;
        } else if (code.equalsIgnoreCase("TCAP")) {
            return TCAP;
        } else if (code.equalsIgnoreCase("GEAC")) {
            return GEAC;
        } else if (code.equalsIgnoreCase("LRPA")) {
            return LRPA;
        } else if (code.equalsIgnoreCase("CCPA")) {
            return CCPA;
        } else if (code.equalsIgnoreCase("GPAC")) {
            return GPAC;
        } else if (code.equalsIgnoreCase("CPAC")) {
            return CPAC;
        } else if (code.equalsIgnoreCase("GASP")) {
            return GASP;
        }
        return FRTX;
    }

    /**
     * Wraps values() with Arrays.asList, giving a fixed-size list in declaration order; adding or
     * removing elements throws UnsupportedOperationException, and each call builds a new list from
     * a fresh values() array.
     */
    public static List<BabatType> getList() {
        return Arrays.asList(BabatType.values());
    }

    public String getCode() {
        return code;
    }

    public int getName() {
        return name;
    }
}
