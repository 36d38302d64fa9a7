package com.valvirix.mobilebank.ui.util;

import com.valvirix.bminew.R;

/**
 * The fonts the user can choose (the name is the renamer's; it holds the font faces).
 */
public enum ColorTheme {
    IranSans(R.string.font_iran_sans, "IranSans", "fonts/IRANSans.ttf"),
    Yekan(R.string.font_yekan, "Yekan", "fonts/Yekan.ttf"),
    BNazanin(R.string.font_b_nazanin, "BNazanin", "fonts/BNazanin.ttf"),
    BHoma(R.string.font_b_homa, "BHoma", "fonts/BHoma.ttf");

    private final int name;
    private final String code;
    private final String resourcePath;

    ColorTheme(int name, String code, String resourcePath) {
        this.name = name;
        this.code = code;
        this.resourcePath = resourcePath;
    }

    public int getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /** @return the font file's path in the assets. */
    public String getResourcePath() {
        return resourcePath;
    }

    /** @return the font with the given code, or IranSans for an unknown one. */
    public static ColorTheme getFontStyleByCode(String code) {
        for (ColorTheme font : values()) {
            if (font.code.equals(code)) {
                return font;
            }
        }
        return IranSans;
    }
}
