// Stand-in for MPAndroidChart (not on Maven Central): only what the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

/**
 * A view that draws the lines of its data over a grid with a labelled x axis and left axis and a
 * legend; a tap selects the nearest value, a drag moves along x and a pinch zooms.
 */
public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final AxisBase axisLeft = new AxisBase();
    private final AxisBase axisRight = new AxisBase();
    private final ComponentBase description = new ComponentBase();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData data;
    private OnChartValueSelectedListener listener;
    private MarkerView marker;
    private Highlight highlighted;
    private boolean touchEnabled = true, dragEnabled = true, scaleEnabled = true, pinchZoom;
    private boolean drawGridBackground;
    private float visibleXMin, visibleXMax, visibleYMin, visibleYMax;
    private final Rect content = new Rect();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                select(e.getX());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!dragEnabled || content.width() == 0) {
                    return false;
                }
                float shift = dx / content.width() * (visibleXMax - visibleXMin);
                visibleXMin += shift;
                visibleXMax += shift;
                invalidate();
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float focus = valueX(detector.getFocusX());
                visibleXMin = focus - (focus - visibleXMin) / factor;
                visibleXMax = focus + (visibleXMax - focus) / factor;
                if (pinchZoom) {
                    float middle = (visibleYMin + visibleYMax) / 2f;
                    visibleYMin = middle - (middle - visibleYMin) / factor;
                    visibleYMax = middle + (visibleYMax - middle) / factor;
                }
                invalidate();
                return true;
            }
        });
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        notifyDataSetChanged();
    }

    /** Takes the data's range again as the visible range, e.g. after its entries changed. */
    public void notifyDataSetChanged() {
        if (data != null) {
            visibleXMin = data.getXMin();
            visibleXMax = data.getXMax();
            visibleYMin = data.getYMin();
            visibleYMax = data.getYMax();
            if (visibleXMax == visibleXMin) {
                visibleXMax = visibleXMin + 1f;
            }
            if (visibleYMax == visibleYMin) {
                visibleYMin -= 1f;
                visibleYMax += 1f;
            }
        }
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** The view drawn at the selected value; null draws none. */
    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public float getLowestVisibleX() {
        return Math.max(getXChartMin(), visibleXMin);
    }

    public float getHighestVisibleX() {
        return Math.min(getXChartMax(), visibleXMax);
    }

    public float getXChartMin() {
        return data == null ? 0f : data.getXMin();
    }

    public float getXChartMax() {
        return data == null ? 0f : data.getXMax();
    }

    public float getYChartMin() {
        return data == null ? 0f : data.getYMin();
    }

    public float getYChartMax() {
        return data == null ? 0f : data.getYMax();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        if (scaleEnabled) {
            scaleGestures.onTouchEvent(event);
        }
        return gestures.onTouchEvent(event) || scaleEnabled;
    }

    /** Selects the entry nearest to the tapped x, or nothing when there is no entry. */
    private void select(float px) {
        Entry nearest = null;
        int nearestSet = -1;
        float x = valueX(px);
        for (int s = 0; data != null && s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) {
                    nearest = e;
                    nearestSet = s;
                }
            }
        }
        highlighted = nearest == null ? null : new Highlight(nearest.getX(), nearest.getY(), nearestSet);
        if (listener != null) {
            if (nearest == null) {
                listener.onNothingSelected();
            } else {
                listener.onValueSelected(nearest, highlighted);
            }
        }
        invalidate();
    }

    private float valueX(float px) {
        return visibleXMin + (px - content.left) / Math.max(1, content.width()) * (visibleXMax - visibleXMin);
    }

    private float pixelX(float x) {
        return content.left + (x - visibleXMin) / (visibleXMax - visibleXMin) * content.width();
    }

    private float pixelY(float y) {
        return content.bottom - (y - visibleYMin) / (visibleYMax - visibleYMin) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 10f * density;
        paint.setTextSize(textSize);
        int pad = (int) (8 * density);
        int left = pad + (axisLeft.isEnabled() && data != null ? (int) paint.measureText(label(visibleYMax)) + pad : 0);
        int legendHeight = legend.isEnabled() && data != null ? (int) (textSize * 2) : 0;
        int labels = xAxis.isEnabled() ? (int) (textSize * 3) : 0;
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        content.set(left, pad + (bottom ? 0 : labels), getWidth() - pad,
                getHeight() - pad - legendHeight - (bottom ? labels : 0));
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        if (data == null || content.width() <= 0 || content.height() <= 0) {
            return;
        }
        drawAxes(canvas, bottom);
        canvas.save();
        canvas.clipRect(content);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            drawLine(canvas, (LineDataSet) data.getDataSetByIndex(s));
        }
        canvas.restore();
        if (highlighted != null) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(highlighted.getDataSetIndex());
            float hx = pixelX(highlighted.getX()), hy = pixelY(highlighted.getY());
            stroke(Color.rgb(255, 187, 115), 1f, set.getDashPathEffectHighlight());
            canvas.drawLine(hx, content.top, hx, content.bottom, paint);
            canvas.drawLine(content.left, hy, content.right, hy, paint);
            if (marker != null) {
                Entry e = set.getEntryForIndex(indexOf(set, highlighted.getX()));
                marker.refreshContent(e, highlighted);
                marker.draw(canvas, hx, hy);
            }
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, textSize);
        }
    }

    private int indexOf(ILineDataSet set, float x) {
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == x) {
                return i;
            }
        }
        return 0;
    }

    private String label(float value) {
        return Utils.formatNumber(value, Math.abs(value) < 10 ? 1 : 0, true);
    }

    private void stroke(int color, float widthDp, DashPathEffect dash) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(widthDp * density);
        paint.setPathEffect(dash);
    }

    /** Grid lines and labels, labelCount of them per axis but at least granularity apart. */
    private void drawAxes(Canvas canvas, boolean bottom) {
        if (xAxis.isEnabled()) {
            float step = Math.max(xAxis.getGranularity(), (visibleXMax - visibleXMin) / (xAxis.getLabelCount() - 1));
            for (float x = (float) Math.ceil(visibleXMin / step) * step; x <= visibleXMax; x += step) {
                float px = pixelX(x);
                stroke(Color.LTGRAY, 1f, xAxis.getGridDashPathEffect());
                canvas.drawLine(px, content.top, px, content.bottom, paint);
                drawText(canvas, label(x), px, bottom ? content.bottom + paint.getTextSize() * 1.5f
                        : content.top - paint.getTextSize() * 0.5f, xAxis.getLabelRotationAngle());
            }
        }
        if (axisLeft.isEnabled()) {
            float step = Math.max(axisLeft.getGranularity(), (visibleYMax - visibleYMin) / (axisLeft.getLabelCount() - 1));
            for (float y = (float) Math.ceil(visibleYMin / step) * step; y <= visibleYMax; y += step) {
                float py = pixelY(y);
                stroke(Color.LTGRAY, 1f, axisLeft.getGridDashPathEffect());
                canvas.drawLine(content.left, py, content.right, py, paint);
                paint.setTextAlign(Paint.Align.RIGHT);
                drawText(canvas, label(y), content.left - 4 * density, py, 0f);
            }
        }
        paint.setPathEffect(null);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawText(Canvas canvas, String text, float x, float y, float angle) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setPathEffect(null);
        canvas.save();
        canvas.rotate(angle, x, y);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) {
                line.moveTo(pixelX(e.getX()), pixelY(e.getY()));
            } else {
                if (set.getMode() == LineDataSet.Mode.STEPPED) {
                    line.lineTo(pixelX(e.getX()), pixelY(set.getEntryForIndex(i - 1).getY()));
                }
                line.lineTo(pixelX(e.getX()), pixelY(e.getY()));
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(pixelX(set.getEntryForIndex(count - 1).getX()), content.bottom);
            fill.lineTo(pixelX(set.getEntryForIndex(0).getX()), content.bottom);
            fill.close();
            canvas.save();
            canvas.clipPath(fill);
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                drawable.setBounds(content);
                drawable.draw(canvas);
            } else {
                canvas.drawColor((set.getFillColor() & 0x00FFFFFF) | 0x55000000);
            }
            canvas.restore();
        }
        stroke(set.getColor(), set.getLineWidth(), set.getDashPathEffect());
        canvas.drawPath(line, paint);
        paint.setPathEffect(null);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = pixelX(e.getX()), py = pixelY(e.getY());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(px, py, set.getCircleRadius() * density, paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(px, py, set.getCircleRadius() * density / 2f, paint);
            }
            if (set.isDrawIconsEnabled() && e.getIcon() != null) {
                int half = (int) (8 * density);
                e.getIcon().setBounds((int) px - half, (int) py - 3 * half, (int) px + half, (int) py - half);
                e.getIcon().draw(canvas);
            }
            paint.setTextSize(set.getValueTextSize() * density);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(label(e.getY()), px, py - set.getCircleRadius() * density - 2 * density, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
        paint.setTextSize(10f * density);
    }

    /** One form (a line or a square, formSize wide) and the label of each data set. */
    private void drawLegend(Canvas canvas, float textSize) {
        float x = content.left, y = getHeight() - textSize;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(s);
            float size = set.getFormSize() * density;
            if (legend.getForm() == Legend.LegendForm.LINE) {
                stroke(set.getColor(), set.getFormLineWidth(), set.getFormLineDashEffect());
                canvas.drawLine(x, y - textSize / 3f, x + size, y - textSize / 3f, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawRect(x, y - size, x + size, y, paint);
            }
            String label = set.getLabel() == null ? "" : set.getLabel();
            drawText(canvas, label, x + size + 4 * density, y, 0f);
            x += size + 12 * density + paint.measureText(label);
        }
    }
}
