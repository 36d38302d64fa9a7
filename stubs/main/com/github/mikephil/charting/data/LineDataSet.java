// Stand-in for MPAndroidChart (not on Maven Central): only what the app calls.
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** One line: its entries and how it is drawn. */
public class LineDataSet implements ILineDataSet {

    public enum Mode {
        LINEAR, STEPPED
    }

    private List<Entry> values;
    private final String label;
    private float xMin, xMax, yMin, yMax;

    private boolean drawIcons = true;
    private DashPathEffect lineDash;
    private DashPathEffect highlightDash;
    private int color = 0xFF8CEAFF;
    private int circleColor = 0xFF8CEAFF;
    private float lineWidth = 2.5f;
    private float circleRadius = 8f;
    private boolean drawCircleHole = true;
    private float formLineWidth = 1f;
    private DashPathEffect formLineDash;
    private float formSize = 8f;
    private float valueTextSize = 10f;
    private boolean drawFilled;
    private Drawable fillDrawable;
    private int fillColor = 0xFF8CEAFF;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> values, String label) {
        this.label = label;
        setValues(values);
    }

    public void setValues(List<Entry> values) {
        this.values = new ArrayList<>(values);
        notifyDataSetChanged();
    }

    /** Works the entries' range out again. */
    public void notifyDataSetChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (Entry e : values) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        lineDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setFormLineWidth(float width) {
        formLineWidth = width;
    }

    public void setFormLineDashEffect(DashPathEffect effect) {
        formLineDash = effect;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setFillColor(int color) {
        fillColor = color;
        fillDrawable = null;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    // read by the chart when it draws this line and its legend form
    public boolean isDrawIconsEnabled() { return drawIcons; }
    public DashPathEffect getDashPathEffect() { return lineDash; }
    public DashPathEffect getDashPathEffectHighlight() { return highlightDash; }
    public int getColor() { return color; }
    public int getCircleColor() { return circleColor; }
    public float getLineWidth() { return lineWidth; }
    public float getCircleRadius() { return circleRadius; }
    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
    public float getFormLineWidth() { return formLineWidth; }
    public DashPathEffect getFormLineDashEffect() { return formLineDash; }
    public float getFormSize() { return formSize; }
    public float getValueTextSize() { return valueTextSize; }
    public boolean isDrawFilledEnabled() { return drawFilled; }
    public Drawable getFillDrawable() { return fillDrawable; }
    public int getFillColor() { return fillColor; }
    public Mode getMode() { return mode; }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public float getXMin() {
        return xMin;
    }

    @Override
    public float getXMax() {
        return xMax;
    }

    @Override
    public float getYMin() {
        return yMin;
    }

    @Override
    public float getYMax() {
        return yMax;
    }
}
