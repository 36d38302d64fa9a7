package com.valvirix.mobilebank.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of the dashboard menu, animated in and out over a scrim.
 */
public class ScrimContainerView extends FrameLayout {

    public ScrimContainerView(Context context) {
        super(context);
    }

    public ScrimContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
