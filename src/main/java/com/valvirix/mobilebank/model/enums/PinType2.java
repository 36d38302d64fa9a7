/*
 * Maps the codes "1" and "2" to the two PIN choices, each with a label resource, and lists them
 * for selection.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

import java.util.Arrays;
import java.util.List;

public enum PinType2 {
    /**
     * SECOND_PIN is declared first, so getList() puts it at position 0.
     */
    SECOND_PIN("2", R.string.card_details_pin2_hint),
    FIRST_PIN("1", R.string.first_pin);

    public static List<PinType2> getList() {
        return Arrays.asList(PinType2.values());
    }

    /**
     * Any code other than "1" or "2" falls back to FIRST_PIN instead of throwing.
     */
    public static PinType2 getPinTypeByCode(String code) {
        if (code.equalsIgnoreCase("1")) {
            return PinType2.FIRST_PIN;
        } else if (code.equalsIgnoreCase("2")) {
            return PinType2.SECOND_PIN;
        }

        return PinType2.FIRST_PIN;
    }

    private final String code;
    private final int name;

    PinType2(String code, int name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public int getName() {
        return name;
    }
}
