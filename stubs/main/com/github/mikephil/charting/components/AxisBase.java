// Stand-in for MPAndroidChart (not on Maven Central): only what the app calls.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/** An axis: its grid lines and how many labels it shows, at least granularity apart. */
public class AxisBase extends ComponentBase {

    private DashPathEffect gridDash;
    private boolean limitLinesBehindData;
    private float granularity = 1f;
    private int labelCount = 6;

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDash;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        limitLinesBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return limitLinesBehindData;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    /** Between 2 and 25 labels, as the library allows. */
    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return labelCount;
    }
}
