/*
 * Paints a nine-patch drawable behind each eligible RecyclerView child. The drawable is stretched
 * past the child's bounds by the drawable's own padding and follows the child's translation.
 * Because it draws in onDraw, it sits under the children, and since getItemOffsets reserves no
 * room, the part outside a child overlaps its neighbours.
 */
package app.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class NinePatchDecoration extends RecyclerView.ItemDecoration {
    private final NinePatchDrawable drawable;
    private final boolean includeTransparent;
    /**
     * Filled once in the constructor from the drawable's padding and reused for every child.
     */
    private final Rect padding = new Rect();

    public NinePatchDecoration(NinePatchDrawable ninePatchDrawable) {
        this(ninePatchDrawable, true);
    }

    public NinePatchDecoration(NinePatchDrawable ninePatchDrawable, boolean includeTransparent) {
        this.drawable = ninePatchDrawable;
        ninePatchDrawable.getPadding(this.padding);
        this.includeTransparent = includeTransparent;
    }

    private boolean shouldDraw(View view) {
        boolean draw = false;
        // Skips children that are not VISIBLE, not fully opaque, or that have no background.
        if (view.getVisibility() != 0) {
            return false;
        }
        if (ViewCompat.getAlpha(view) != 1.0f) {
            return false;
        }
        Drawable background = view.getBackground();
        if (background == null) {
            return false;
        }
        // Draws in every remaining case except one: includeTransparent is false and the background
        // is a ColorDrawable with alpha 0.
        if (this.includeTransparent || !(background instanceof ColorDrawable) || ((ColorDrawable) background).getAlpha() != 0) {
            draw = true;
        }
        return draw;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.set(0, 0, 0, 0);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int childCount = recyclerView.getChildCount();
        if (childCount != 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                if (shouldDraw(childAt)) {
                    int offsetX = (int) (ViewCompat.getTranslationX(childAt) + 0.5f);
                    int offsetY = (int) (ViewCompat.getTranslationY(childAt) + 0.5f);
                    // Grows the bounds by the padding on each side. With a left padding of 8, for
                    // example, the drawable starts 8 px left of the child.
                    int left = childAt.getLeft() - this.padding.left;
                    int right = childAt.getRight() + this.padding.right;
                    int top = childAt.getTop() - this.padding.top;
                    int bottom = childAt.getBottom() + this.padding.bottom;
                    this.drawable.setBounds(left + offsetX, top + offsetY, right + offsetX, bottom + offsetY);
                    this.drawable.draw(canvas);
                }
            }
        }
    }
}
