package com.valvirix.mobilebank.ui.util;

import com.valvirix.bminew.R;

import java.util.Arrays;
import java.util.List;

/**
 * The text sizes the user can choose.
 */
public enum FontSize {
    Small(R.string.font_size_small, "Small", R.style.TextSize_Small),
    Medium(R.string.font_size_medium, "Medium", R.style.TextSize_Medium),
    Large(R.string.font_size_large, "Large", R.style.TextSize_Large);

    private final int name;
    private final String code;
    private final int resource;

    FontSize(int name, String code, int resource) {
        this.name = name;
        this.code = code;
        this.resource = resource;
    }

    /** @return the text-size style laid over the theme. */
    public int getResource() {
        return resource;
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
