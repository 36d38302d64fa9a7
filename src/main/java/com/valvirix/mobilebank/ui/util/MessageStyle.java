package com.valvirix.mobilebank.ui.util;

import com.valvirix.bminew.R;

/**
 * The sound played when a bank SMS arrives; NONE plays nothing.
 */
public enum MessageStyle {
    NONE("0", 0),
    WHISPER("1", R.raw.whisper);

    private final String code;
    private final int resource;

    MessageStyle(String code, int resource) {
        this.code = code;
        this.resource = resource;
    }

    public String getCode() {
        return code;
    }

    // Raw resource of the sound.
    public int getResource() {
        return resource;
    }

    // Unknown codes give the default sound.
    public static MessageStyle getSoundDataByCode(String code) {
        for (MessageStyle style : values()) {
            if (style.code.equals(code)) {
                return style;
            }
        }
        return WHISPER;
    }
}
