/*
 * Provides a checkbox whose box can be tinted either from an explicit tint attribute or from a
 * tint list derived from three theme colours. The constructor wraps the context in a Material
 * theme overlay, reads the styled attributes, applies any explicit tint and remembers the
 * useMaterialThemeColors attribute. When the view is attached, that flag installs the derived tint
 * only if no button tint is present. setUseMaterialThemeColors can switch the derived tint on or
 * off at any time. The derived list is built once from the four enabled/checked state combinations
 * and cached.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;



import com.google.android.material.color.MaterialColors;

import com.google.android.material.resources.MaterialResources;

import app.resources.ids.AttrIds;
import app.resources.ids.StyleIds;
import app.resources.ids.StyleableIds;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;
import com.google.android.material.internal.ThemeEnforcement;

public class ThemedCheckBox extends AppCompatCheckBox {
    private static final int defaultStyleRes = StyleIds.defaultCheckBox;
    private boolean useMaterialThemeColors;
    private ColorStateList materialThemeTintList;
    /**
     * Row order must match the indices written in getMaterialThemeColorsTintList, because
     * ColorStateList uses the first row whose states match.
     */
    private static final int[][] tintStates =
            new int[][] {
                    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
            };

    public ThemedCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, AttrIds.checkBoxStyle);
    }


    public ThemedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defaultStyleRes), attrs, defStyleAttr);

        // Reads from the wrapped context returned by getContext, so the attribute lookup below
        // sees the theme overlay instead of the caller's raw context.
        context = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context, attrs, StyleableIds.checkBox, defStyleAttr, defaultStyleRes);
        if (attributes.hasValue(StyleableIds.checkBoxTint)) {
            CompoundButtonCompat.setButtonTintList(this,
                    MaterialResources.getColorStateList(context, attributes, StyleableIds.checkBoxTint));
        }
        useMaterialThemeColors = attributes.getBoolean(StyleableIds.checkBoxUseMaterialThemeColors, false);
        // Recycled only after the last read; reading attributes after this call is not allowed.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Once built, the list is reused, so theme colour changes made after the first build are
        // not picked up by this view.
        if (materialThemeTintList != null) {
            return materialThemeTintList;
        }

        int[][] states = tintStates;
        int[] colors = new int[states.length];
        int normalTextColor = MaterialColors.getColor(this, AttrIds.normalTextColor);
        int controlActivatedColor = MaterialColors.getColor(this, AttrIds.controlActivatedColor);
        int secondaryTextColor = MaterialColors.getColor(this, AttrIds.secondaryTextColor);

        // layer draws the second colour at the given alpha over controlActivatedColor. Enabled and
        // checked uses normalTextColor at full strength, enabled and unchecked uses
        // secondaryTextColor at 0.54, and both disabled states use it at 0.38.
        colors[0] = MaterialColors.layer(controlActivatedColor, normalTextColor, 1f);
        colors[1] = MaterialColors.layer(controlActivatedColor, secondaryTextColor, 0.54f);
        colors[2] = MaterialColors.layer(controlActivatedColor, secondaryTextColor, 0.38f);
        colors[3] = MaterialColors.layer(controlActivatedColor, secondaryTextColor, 0.38f);
        materialThemeTintList = new ColorStateList(states, colors);
        return materialThemeTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Apply the theme tint only when no button tint has been set explicitly.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }


    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing null clears the button tint entirely, so turning the flag off also removes any
        // tint set earlier from attributes.
        CompoundButtonCompat.setButtonTintList(
                this,
                useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
