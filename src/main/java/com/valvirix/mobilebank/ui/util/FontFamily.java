package com.valvirix.mobilebank.ui.util;

import com.valvirix.bminew.R;

/**
 * The colour themes the user can choose (the name is the renamer's; it holds the colour themes).
 */
public enum FontFamily {
    Default("Default", R.style.AppTheme_Default, R.drawable.selected_item_background_default,
            R.color.isc_theme_default),
    Green("Green", R.style.AppTheme_Green, R.drawable.selected_item_background_green,
            R.color.isc_theme_green),
    Red("Red", R.style.AppTheme_Red, R.drawable.selected_item_background_red,
            R.color.isc_theme_red),
    Violet("Violet", R.style.AppTheme_Violet, R.drawable.selected_item_background_violet,
            R.color.isc_theme_violet),
    Yellow("Yellow", R.style.AppTheme_Yellow, R.drawable.selected_item_background_yellow,
            R.color.isc_theme_yellow);

    private final String code;
    private final int resource;
    private final int selectedBackground;
    private final int color;

    FontFamily(String code, int resource, int selectedBackground, int color) {
        this.code = code;
        this.resource = resource;
        this.selectedBackground = selectedBackground;
        this.color = color;
    }

    public String getCode() {
        return code;
    }

    /** @return the theme style that the screens apply. */
    public int getResource() {
        return resource;
    }

    /** @return the theme's main colour, the tint of its toolbar icons. */
    public int getColor() {
        return color;
    }

    /** @return the theme with the given code, or Default for an unknown one. */
    public static FontFamily getThemeDataByCode(String code) {
        for (FontFamily theme : values()) {
            if (theme.code.equals(code)) {
                return theme;
            }
        }
        return Default;
    }

    /** @return the drawable behind a selected list item in the given theme. */
    public static int selectedItemBackground(FontFamily theme) {
        return (theme == null ? Default : theme).selectedBackground;
    }
}
