package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Small helpers for views.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Sets the listener on the view and every view inside it, except input fields, so a tap anywhere
     * on the row reaches it while typing still works.
     */
    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view instanceof EditText) {
            return;
        }
        view.setOnClickListener(listener);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setClickListener(group.getChildAt(i), listener);
            }
        }
    }
}
