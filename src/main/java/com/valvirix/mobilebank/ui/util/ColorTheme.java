package com.valvirix.mobilebank.ui.util;

import com.valvirix.bminew.R;

/**
 * The font faces the user can pick (the name is the renamer's: it holds fonts, not colours).
 */
public enum ColorTheme {
    IranSans("1", R.string.font_iran_sans, "fonts/IRANSans.ttf"),
    Yekan("2", R.string.font_yekan, "fonts/Yekan.ttf"),
    BNazanin("3", R.string.font_b_nazanin, "fonts/BNazanin.ttf"),
    BHoma("4", R.string.font_b_homa, "fonts/BHoma.ttf");

    private final String code;
    private final int name;
    private final String resourcePath;

    ColorTheme(String code, int name, String resourcePath) {
        this.code = code;
        this.name = name;
        this.resourcePath = resourcePath;
    }

    public String getCode() {
        return code;
    }

    public int getName() {
        return name;
    }

    // Asset path of the font file.
    public String getResourcePath() {
        return resourcePath;
    }

    // Unknown codes give the first font.
    public static ColorTheme getFontStyleByCode(String code) {
        for (ColorTheme font : values()) {
            if (font.code.equals(code)) {
                return font;
            }
        }
        return IranSans;
    }
}
