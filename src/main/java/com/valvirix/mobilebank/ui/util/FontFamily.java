package com.valvirix.mobilebank.ui.util;

import com.valvirix.bminew.R;

/**
 * The colour themes the user can choose (the name is the renamer's; it holds the colour themes).
 */
public enum FontFamily {
    Default("Default", R.drawable.selected_item_background_default),
    Green("Green", R.drawable.selected_item_background_green),
    Red("Red", R.drawable.selected_item_background_red),
    Violet("Violet", R.drawable.selected_item_background_violet),
    Yellow("Yellow", R.drawable.selected_item_background_yellow);

    private final String code;
    private final int selectedBackground;

    FontFamily(String code, int selectedBackground) {
        this.code = code;
        this.selectedBackground = selectedBackground;
    }

    public String getCode() {
        return code;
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
