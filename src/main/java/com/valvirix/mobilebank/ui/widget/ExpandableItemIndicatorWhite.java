package com.valvirix.mobilebank.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Arrow that points down when its section is collapsed and up when it is expanded.
 */
public class ExpandableItemIndicatorWhite extends AppCompatImageView {

    public ExpandableItemIndicatorWhite(Context context) {
        super(context);
    }

    public ExpandableItemIndicatorWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandedState(boolean isExpanded, boolean animate) {
        float rotation = isExpanded ? 180f : 0f;
        if (animate) {
            animate().rotation(rotation).setDuration(200).start();
        } else {
            setRotation(rotation);
        }
    }
}
