/*
 * A Scroller whose startScroll durations are multiplied by a settable factor. The factor starts at
 * 1, so durations stay unchanged until setScaleFactor is called.
 */
package app.service;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "deprecation"})
public class DurationScroller extends Scroller {

    private double scaleFactor;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        scaleFactor = 1f;
    }

    public void setScaleFactor(double factor) {
        scaleFactor = factor;
    }

    // Scales the requested scroll duration by the configured factor.
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated to an int: a factor of 1.5 on 333 ms gives 499 ms.
        super.startScroll(startX, startY, dx, dy, (int) ((double) duration * scaleFactor));
    }

}
