/*
 * Drawable that paints a single filled circle with a 15 dp radius and a fixed partial
 * transparency. The radius is converted to pixels once, using the context's display metrics, and
 * the intrinsic width and height are the diameter. draw places the center on the vertical middle
 * of the bounds and one radius to the right of their horizontal middle.
 */
package ui.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class CircleDrawable extends Drawable {

    private Context context;
    private Paint paint;
    private float radius;

    public CircleDrawable(Context context, int circleColor) {
        super();
        this.context = context;
        // At display density 2.0, 15 dp gives a radius of 30 px and an intrinsic size of 60 by 60
        // px.
        radius = dpToPx(15);
        setCircleColor(circleColor);
    }

    private float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources().getDisplayMetrics());
    }

    public float getRadius() {
        return radius;
    }

    public void setCircleColor(int circleColor) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Keeps the RGB bytes and replaces the alpha with 0xa0, so 0xFF112233 becomes 0xA0112233
        // and the circle is always about 63% opaque.
        paint.setColor(circleColor & 0x00FFFFFF | 0xa0000000);
        invalidateSelf();
    }

    public final void draw(Canvas canvas) {
        int centerY = getBounds().centerY();
        // The circle's left edge falls on the horizontal middle of the bounds. With bounds 0 to 60
        // and radius 30, the center is at x 60 and the circle spans x 30 to 90.
        float centerX = getBounds().centerX() + radius;
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public void setAlpha(int alpha) {

    }

    public void setColorFilter(ColorFilter colorFilter) {

    }

    /**
     * TRANSLUCENT matches the fixed alpha that setCircleColor applies.
     */
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public int getIntrinsicHeight() {
        return (int) (this.radius * 2.0f);
    }

    public int getIntrinsicWidth() {
        return (int) (this.radius * 2.0f);
    }

    public final boolean isStateful() {
        return true;
    }

    /**
     * Redraws on every state change, yet returns false so no appearance change is reported.
     */
    protected final boolean onStateChange(int[] iArr) {
        invalidateSelf();
        return false;
    }

}
