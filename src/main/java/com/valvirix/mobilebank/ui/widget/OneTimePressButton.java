package com.valvirix.mobilebank.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Button that takes one press: after a click it stays disabled until reset(), so a request is
 * not sent twice.
 */
public class OneTimePressButton extends SecureButton {

    public OneTimePressButton(Context context) {
        super(context);
    }

    public OneTimePressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        if (!isEnabled()) {
            return false;
        }
        setEnabled(false);
        return super.performClick();
    }

    public void reset() {
        setEnabled(true);
    }
}
