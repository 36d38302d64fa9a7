package com.valvirix.mobilebank.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that ignores touches while another window covers it (tap-jacking).
 */
public class SecureButton extends AppCompatButton {

    public SecureButton(Context context) {
        super(context);
        setFilterTouchesWhenObscured(true);
    }

    public SecureButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilterTouchesWhenObscured(true);
    }
}
