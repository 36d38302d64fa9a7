package com.valvirix.mobilebank.ui.util;

import com.valvirix.bminew.R;

/**
 * The sounds played when a bank SMS arrives.
 */
public enum MessageStyle {
    NONE("NONE", 0),
    WHISPER("WHISPER", R.raw.whisper);

    private final String code;
    private final int resource;

    MessageStyle(String code, int resource) {
        this.code = code;
        this.resource = resource;
    }

    public String getCode() {
        return code;
    }

    /** @return the raw sound resource; 0 for NONE. */
    public int getResource() {
        return resource;
    }

    /** @return the sound with the given code, or WHISPER for an unknown one. */
    public static MessageStyle getSoundDataByCode(String code) {
        for (MessageStyle style : values()) {
            if (style.code.equals(code)) {
                return style;
            }
        }
        return WHISPER;
    }
}
