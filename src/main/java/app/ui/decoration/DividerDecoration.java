/*
 * Draws dividers between neighbouring RecyclerView children: a horizontal one below a child and a
 * vertical one to its right. In normal mode getItemOffsets reserves room for them; in overlay mode
 * no room is reserved and each divider is drawn inside the child's bottom or right edge. A divider
 * is drawn only when both children are visible, touch each other within a tolerance, and sit at
 * about the same depth. Its alpha is the mean of the two children's alphas.
 */
package app.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Taken from the drawable's intrinsic size, or 0 when that drawable is null. A 0 here turns
     * off every check and draw for that direction, so the null drawable is never touched.
     */
    private final int dividerHeight;
    private final int dividerWidth;
    private final Drawable horizontalDivider;
    private boolean overlay;
    private final Drawable verticalDivider;

    public DividerDecoration(Drawable drawable, boolean overlay) {
        this(drawable, null, overlay);
    }

    public DividerDecoration(Drawable horizontalDrawable, Drawable verticalDrawable, boolean overlay) {
        this.horizontalDivider = horizontalDrawable;
        this.verticalDivider = verticalDrawable;
        this.dividerHeight = horizontalDrawable != null ? horizontalDrawable.getIntrinsicHeight() : 0;
        this.dividerWidth = verticalDrawable != null ? verticalDrawable.getIntrinsicWidth() : 0;
        this.overlay = overlay;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (this.overlay) {
            rect.set(0, 0, 0, 0);
        } else {
            // Reserves room for the divider on the right and the bottom of every item.
            rect.set(0, 0, this.dividerWidth, this.dividerHeight);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        float widthThreshold;
        int childCount = recyclerView.getChildCount();
        if (childCount != 0) {
            // The tolerance for deciding that two children touch. Without overlay the expected gap
            // is the divider size itself, so a height of 2 lets gaps below 3 px count. In overlay
            // mode the gap has to be under 1 px.
            float heightThreshold = 1.0f;
            if (this.overlay) {
                widthThreshold = 1.0f;
            } else {
                widthThreshold = (float) (this.dividerWidth + 1);
            }
            if (!this.overlay) {
                heightThreshold = (float) (this.dividerHeight + 1);
            }
            // Looks at pairs (i, i+1) in child order, so the last child never gets a divider.
            for (int i = 0; i < childCount - 1; i++) {
                View childAt = recyclerView.getChildAt(i);
                View nextChild = recyclerView.getChildAt(i + 1);
                // 0 is View.VISIBLE.
                if (childAt.getVisibility() == 0 && nextChild.getVisibility() == 0) {
                    // Translation is added so that animating items are compared where they are
                    // drawn, not where they are laid out.
                    float bottomEdge = ((float) childAt.getBottom()) + ViewCompat.getTranslationY(childAt);
                    float nextTopEdge = ((float) nextChild.getTop()) + ViewCompat.getTranslationY(nextChild);
                    float rightEdge = ((float) childAt.getRight()) + ViewCompat.getTranslationX(childAt);
                    float nextLeftEdge = ((float) nextChild.getLeft()) + ViewCompat.getTranslationX(nextChild);
                    // Only draw between adjacent children that sit at the same depth
                    if ((this.dividerHeight != 0 && Math.abs(nextTopEdge - bottomEdge) < heightThreshold) || (this.dividerWidth != 0 && Math.abs(nextLeftEdge - rightEdge) < widthThreshold)) {
                        float depth = ViewCompat.getTranslationZ(childAt) + ViewCompat.getElevation(childAt);
                        // Translation Z plus elevation must differ by less than 1, which keeps a
                        // divider from being drawn between a raised item and a flat one.
                        if (Math.abs((ViewCompat.getTranslationZ(nextChild) + ViewCompat.getElevation(nextChild)) - depth) < 1.0f) {
                            float alpha = ViewCompat.getAlpha(childAt);
                            float nextAlpha = ViewCompat.getAlpha(nextChild);
                            // Adding 0.5 before the int cast rounds non-negative translations to
                            // the nearest pixel.
                            int offsetX = (int) (ViewCompat.getTranslationX(childAt) + 0.5f);
                            int offsetY = (int) (ViewCompat.getTranslationY(childAt) + 0.5f);
                            if (this.dividerHeight != 0) {
                                int left = childAt.getLeft();
                                int right = childAt.getRight();
                                // In overlay mode the divider moves up by its own height so that
                                // it lies inside the child.
                                int bottom = childAt.getBottom() - (this.overlay ? this.dividerHeight : 0);
                                int dividerBottom = this.dividerHeight + bottom;
                                // The sum of the two alphas times 127.5 maps their mean onto
                                // 0..255. For example, alphas 1.0 and 0.5 give 191.25, which
                                // rounds to 191.
                                this.horizontalDivider.setAlpha((int) (((alpha + nextAlpha) * 127.5f) + 0.5f));
                                this.horizontalDivider.setBounds(left + offsetX, bottom + offsetY, right + offsetX, dividerBottom + offsetY);
                                this.horizontalDivider.draw(canvas);
                            }
                            if (this.dividerWidth != 0) {
                                // As with the horizontal divider, overlay mode pulls it left by
                                // its width so that it lies inside the child.
                                int right = childAt.getRight() - (this.overlay ? this.dividerWidth : 0);
                                int dividerRight = this.dividerWidth + right;
                                int top = childAt.getTop();
                                int bottom = childAt.getBottom();
                                this.verticalDivider.setAlpha((int) (((alpha + nextAlpha) * 127.5f) + 0.5f));
                                this.verticalDivider.setBounds(right + offsetX, top + offsetY, dividerRight + offsetX, bottom + offsetY);
                                this.verticalDivider.draw(canvas);
                            }
                        }
                    }
                }
            }
        }
    }
}
