/*
 * Defines card states, each with a textual code and a label string resource, and resolves them
 * from two code formats: the textual code or a single digit. Several states share the
 * card_inactive label, so the label alone cannot tell PINNED, ISSUED, REORDER, CANCELLED and
 * EMBOSSING apart. Both lookups throw IllegalStateException for unknown input.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

/**
 * کلاس تعریف وضعیت ها کارت
 */
public enum CardStatus {

    ACTIVE("ACTIVE", R.string.card_active),
    PINNED("PINNED", R.string.card_inactive),
    ISSUED("ISSUED", R.string.card_inactive),
    HOT("HOT", R.string.card_stolen),
    EXPIRED("EXPIRED", R.string.card_expired),
    REORDER("REORDER", R.string.card_inactive),
    WARM("WARM", R.string.card_lost),
    CANCELLED("CANCELLED", R.string.card_inactive),
    BLOCK("BLOCK", R.string.card_blocked),
    EMBOSSING("EMBOSSING", R.string.card_inactive);

    private String code;
    /**
     * String resource id, shared between states that display the same label.
     */
    private int name;

    CardStatus(String code, int name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Compares case-insensitively, so "hot" yields HOT. A null state throws NullPointerException,
     * and any unlisted text throws IllegalStateException naming the value.
     */
    public static CardStatus getCardStatusByCode(String state) {
        if (state.equalsIgnoreCase("ACTIVE")) {
            return ACTIVE;
        } else if (state.equalsIgnoreCase("PINNED")) {
            return PINNED;
        } else if (state.equalsIgnoreCase("ISSUED")) {
            return ISSUED;
        } else if (state.equalsIgnoreCase("HOT")) {
            return HOT;
        } else if (state.equalsIgnoreCase("EXPIRED")) {
            return EXPIRED;
        } else if (state.equalsIgnoreCase("REORDER")) {
            return REORDER;
        } else if (state.equalsIgnoreCase("WARM")) {
            return WARM;
        } else if (state.equalsIgnoreCase("CANCELLED")) {
            return CANCELLED;
        } else if (state.equalsIgnoreCase("BLOCK")) {
            return BLOCK;
        } else if (state.equalsIgnoreCase("EMBOSSING")) {
            return EMBOSSING;
        } else {
            throw new IllegalStateException("There is no such a type: " + state);
        }
    }

    /**
     * Maps digits "0" to "9" onto the constants in declaration order, so each digit equals the
     * constant's ordinal: "3" yields HOT and "9" yields EMBOSSING. Multi-digit or padded values
     * such as "03" match nothing and throw.
     */
    public static CardStatus getSMSCardStatusByCode(String state) {
        if (state.equalsIgnoreCase("0")) {
            return ACTIVE;
        } else if (state.equalsIgnoreCase("1")) {
            return PINNED;
        } else if (state.equalsIgnoreCase("2")) {
            return ISSUED;
        } else if (state.equalsIgnoreCase("3")) {
            return HOT;
        } else if (state.equalsIgnoreCase("4")) {
            return EXPIRED;
        } else if (state.equalsIgnoreCase("5")) {
            return REORDER;
        } else if (state.equalsIgnoreCase("6")) {
            return WARM;
        } else if (state.equalsIgnoreCase("7")) {
            return CANCELLED;
        } else if (state.equalsIgnoreCase("8")) {
            return BLOCK;
        } else if (state.equalsIgnoreCase("9")) {
            return EMBOSSING;
        } else {
            throw new IllegalStateException("There is no such a type: " + state);
        }
    }

    public String getCode() {
        return code;
    }

    public int getName() {
        return name;
    }
}
