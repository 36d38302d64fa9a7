/*
 * Maps four-letter code strings to constants, each holding its code and a string resource id for
 * display, and lists all of them. Every constant's code equals its constant name, so
 * getPichakBabatByCode(x.getCode()) returns x for each constant. Unknown codes throw rather than
 * fall back to a default constant.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

import java.util.Arrays;
import java.util.List;

/**
 * Declares 19 constants. getList returns them in this order, so DRPA is sixth in the list even
 * though the lookup tests it first.
 */
public enum PichakBabat {
    POSA("POSA", R.string.babat_posa),
    IOSP("IOSP", R.string.babat_iosp),
    HIPA("HIPA", R.string.babat_hipa),
    ISAP("ISAP", R.string.babat_isap),
    FXAP("FXAP", R.string.babat_fxap),
    DRPA("DRPA", R.string.pichak_babat_drpa),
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
    GPPC("GPPC", R.string.babat_gasp),
    SPAC("SPAC", R.string.babat_frtx);

    PichakBabat(String code, int name) {
        this.code = code;
        this.name = name;
    }

    /**
     * These fields are final, so each constant's code and resource id are fixed once the enum is
     * initialised.
     */
    private final String code;
    private final int name;

    /**
     * Tests each code in turn with equalsIgnoreCase, so "posa" returns POSA. The codes are
     * distinct, so test order affects only how many comparisons run, not the result. A code
     * outside the 19, such as "ABCD", throws IllegalStateException without including that code in
     * the message. Null throws NullPointerException.
     */
    public static PichakBabat getPichakBabatByCode(String status) {
        if (status.equalsIgnoreCase("DRPA")) {
            return DRPA;
        } else if (status.equalsIgnoreCase("POSA")) {
            return POSA;
        } else if (status.equalsIgnoreCase("IOSP")) {
            return IOSP;
        } else if (status.equalsIgnoreCase("HIPA")) {
            return HIPA;
        } else if (status.equalsIgnoreCase("ISAP")) {
            return ISAP;
        } else if (status.equalsIgnoreCase("FXAP")) {
            return FXAP;
        } else if (status.equalsIgnoreCase("RTAP")) {
            return RTAP;
        } else if (status.equalsIgnoreCase("MPTP")) {
            return MPTP;
        } else if (status.equalsIgnoreCase("IMPT")) {
            return IMPT;
        } else if (status.equalsIgnoreCase("LMAP")) {
            return LMAP;
        } else if (status.equalsIgnoreCase("CDAP")) {
            return CDAP;
        } else if (status.equalsIgnoreCase("TCAP")) {
            return TCAP;
        } else if (status.equalsIgnoreCase("GEAC")) {
            return GEAC;
        } else if (status.equalsIgnoreCase("LRPA")) {
            return LRPA;
        } else if (status.equalsIgnoreCase("CCPA")) {
            return CCPA;
        } else if (status.equalsIgnoreCase("GPAC")) {
            return GPAC;
        } else if (status.equalsIgnoreCase("CPAC")) {
            return CPAC;
        } else if (status.equalsIgnoreCase("GPPC")) {
            return GPPC;
        } else if (status.equalsIgnoreCase("SPAC")) {
            return SPAC;
        } else {
            throw new IllegalStateException("There is no such a status.");
        }
    }

    /**
     * Each call wraps a fresh values() array in a fixed-size list.
     */
    public static List<PichakBabat> getList() {
        return Arrays.asList(PichakBabat.values());
    }

    public String getCode() {
        return code;
    }

    public int getName() {
        return name;
    }

}
