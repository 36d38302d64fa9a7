package com.valvirix.mobilebank.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Amount field: digits, shown with thousands separators by AmountTextFormatter.
 */
public class EditTextTransferAmount extends EditText {

    public EditTextTransferAmount(Context context) {
        super(context);
        init();
    }

    public EditTextTransferAmount(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
