package com.valvirix.mobilebank.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Drops every character that the field's mode does not allow as the user types.
 */
public class InputWatcher implements TextWatcher {

    public enum Mode {
        /** Digits only (Latin or Persian). */
        DIGIT,
        /** Digits, Latin and Persian letters, spaces and symbols. */
        DIGIT_EN_FA_LETTER_SYMBOLE
    }

    private final Mode mode;
    private final EditText editText;

    public InputWatcher(EditText editText) {
        this(Mode.DIGIT, editText);
    }

    public InputWatcher(Mode mode, EditText editText) {
        this.mode = mode;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = s.length() - 1; i >= 0; i--) {
            if (i < s.length() && !isAllowed(s.charAt(i))) {
                s.delete(i, i + 1);
            }
        }
    }

    private boolean isAllowed(char c) {
        if (Character.isDigit(c)) {
            return true;
        }
        if (mode == Mode.DIGIT) {
            return false;
        }
        if (Character.isLetter(c)) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
            return block == Character.UnicodeBlock.BASIC_LATIN || block == Character.UnicodeBlock.ARABIC;
        }
        // spaces and printable symbols
        return c == ' ' || (c > ' ' && c < 0x7f) || c == '\u060C' || c == '\u061F';
    }
}
