package com.valvirix.mobilebank.ui.util;

import com.valvirix.bminew.R;

/**
 * The colour themes the user can pick (the name is the renamer's: it holds themes, not fonts).
 */
public enum FontFamily {
    Default("1", R.style.AppTheme_Default, R.color.isc_theme_default),
    Green("2", R.style.AppTheme_Green, R.color.isc_theme_green),
    Red("3", R.style.AppTheme_Red, R.color.isc_theme_red),
    Violet("4", R.style.AppTheme_Violet, R.color.isc_theme_violet),
    Yellow("5", R.style.AppTheme_Yellow, R.color.isc_theme_yellow);

    private final String code;
    private final int resource;
    private final int color;

    FontFamily(String code, int resource, int color) {
        this.code = code;
        this.resource = resource;
        this.color = color;
    }

    public String getCode() {
        return code;
    }

    public int getResource() {
        return resource;
    }

    public int getColor() {
        return color;
    }

    // Unknown codes give the default theme.
    public static FontFamily getThemeDataByCode(String code) {
        for (FontFamily theme : values()) {
            if (theme.code.equals(code)) {
                return theme;
            }
        }
        return Default;
    }

    // The background of a selected item: the theme's colour.
    public static int selectedItemBackground(FontFamily theme) {
        return theme.getColor();
    }
}
