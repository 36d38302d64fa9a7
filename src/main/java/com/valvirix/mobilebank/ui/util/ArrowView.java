package com.valvirix.mobilebank.ui.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Arrow of the dashboard's help hints; placed and animated by DashboardActivity.
 */
public class ArrowView extends AppCompatImageView {

    public ArrowView(Context context) {
        super(context);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
