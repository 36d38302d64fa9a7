package com.valvirix.mobilebank.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * User-name field: one line, no suggestions.
 */
public class EditTextUserName extends EditText {

    public EditTextUserName(Context context) {
        super(context);
        init();
    }

    public EditTextUserName(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        setSingleLine(true);
    }
}
