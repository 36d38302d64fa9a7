package com.valvirix.mobilebank.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * PIN field: digits only, hidden as typed.
 */
public class EditTextPin extends EditText {

    public EditTextPin(Context context) {
        super(context);
        init();
    }

    public EditTextPin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }
}
