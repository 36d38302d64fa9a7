package com.valvirix.mobilebank.ui.util;

import com.valvirix.bminew.R;

import java.util.Arrays;
import java.util.List;

public enum FontSize {
    Small("1", R.string.font_size_small, R.style.TextSize_Small),
    Medium("2", R.string.font_size_medium, R.style.TextSize_Medium),
    Large("3", R.string.font_size_large, R.style.TextSize_Large);

    private final String code;
    private final int name;
    private final int resource;

    FontSize(String code, int name, int resource) {
        this.code = code;
        this.name = name;
        this.resource = resource;
    }

    public String getCode() {
        return code;
    }

    public int getName() {
        return name;
    }

    public int getResource() {
        return resource;
    }

    public static List<FontSize> getFontSizeList() {
        return Arrays.asList(values());
    }

    // Unknown codes give the medium size.
    public static FontSize getFontSizeByCode(String code) {
        for (FontSize size : values()) {
            if (size.code.equals(code)) {
                return size;
            }
        }
        return Medium;
    }
}
