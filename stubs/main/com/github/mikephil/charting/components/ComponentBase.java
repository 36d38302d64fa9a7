// Stand-in for MPAndroidChart (not on Maven Central): only what the app calls.
package com.github.mikephil.charting.components;

/** A part of the chart (axis, legend, description) that can be switched off. */
public class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
