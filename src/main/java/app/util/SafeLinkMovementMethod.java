/*
 * A LinkMovementMethod whose constructor ignores its LinkHandler argument and whose touch handling
 * only delegates to the parent, so it behaves exactly like LinkMovementMethod.
 */
package app.util;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class SafeLinkMovementMethod extends LinkMovementMethod {

    public SafeLinkMovementMethod(LinkHandler context) {
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        return super.onTouchEvent(widget, buffer, event);
    }

    public interface LinkHandler {

    }
}
