package com.valvirix.mobilebank.ui.util;

import com.valvirix.bminew.R;

import java.util.Arrays;
import java.util.List;

/**
 * The text sizes the user can choose.
 */
public enum FontSize {
    Small(R.string.font_size_small, "Small"),
    Medium(R.string.font_size_medium, "Medium"),
    Large(R.string.font_size_large, "Large");

    private final int name;
    private final String code;

    FontSize(int name, String code) {
        this.name = name;
        this.code = code;
    }

    public int getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public static List<FontSize> getFontSizeList() {
        return Arrays.asList(values());
    }

    /** @return the size with the given code, or Medium for an unknown one. */
    public static FontSize getFontSizeByCode(String code) {
        for (FontSize size : values()) {
            if (size.code.equals(code)) {
                return size;
            }
        }
        return Medium;
    }
}
