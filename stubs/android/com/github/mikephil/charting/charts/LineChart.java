package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Stand-in for MPAndroidChart's LineChart (a renderer, not rebuilt): keeps the data set on the
 * view and draws each line plainly, scaled to the view, with the X axis labels from its formatter.
 * Touch, drag, zoom and animation settings are accepted and do nothing.
 */
public class LineChart extends View {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;
    private String mDescription = "";
    private String mNoDataText = "";

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void zoom(float scaleX, float scaleY, float x, float y) {
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = mTextPaint.getTextSize();
        if (mData == null || mData.getDataSets().isEmpty()) {
            canvas.drawText(mNoDataText, textHeight, getHeight() / 2f, mTextPaint);
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        boolean labels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        float pad = textHeight;
        float left = getPaddingLeft() + pad;
        float right = getWidth() - getPaddingRight() - pad;
        float top = getPaddingTop() + pad + (labels && mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? textHeight : 0);
        float bottom = getHeight() - getPaddingBottom() - pad
                - (labels && mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? textHeight : 0);
        // The Y range runs exactly from the lowest to the highest value, without the spare room
        // the library's Y axis leaves above and below the data by default.
        float spanX = maxX > minX ? maxX - minX : 1f;
        float spanY = maxY > minY ? maxY - minY : 1f;
        float density = getResources().getDisplayMetrics().density;

        // No grid lines and no circles at the points are drawn, whereas the library draws both by
        // default.
        for (ILineDataSet set : mData.getDataSets()) {
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(set.getLineWidth() * density);
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry from = set.getEntryForIndex(i - 1);
                Entry to = set.getEntryForIndex(i);
                canvas.drawLine(left + (from.getX() - minX) / spanX * (right - left),
                        bottom - (from.getY() - minY) / spanY * (bottom - top),
                        left + (to.getX() - minX) / spanX * (right - left),
                        bottom - (to.getY() - minY) / spanY * (bottom - top), mLinePaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(Color.GRAY);
            mLinePaint.setStrokeWidth(density);
            float axisY = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? top : bottom;
            canvas.drawLine(left, axisY, right, axisY, mLinePaint);
        }
        AxisValueFormatter formatter = mXAxis.getValueFormatter();
        if (labels) {
            ILineDataSet set = mData.getDataSets().get(0);
            float labelY = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                    ? top - pad / 2 : bottom + textHeight + pad / 2;
            // Draws one label per entry of the first data set, at that entry's x. The library
            // instead spaces labels over the axis range by label count and granularity, which this
            // stub ignores.
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = set.getEntryForIndex(i).getX();
                String label = formatter != null ? formatter.getFormattedValue(x, mXAxis) : String.valueOf(x);
                canvas.drawText(label, left + (x - minX) / spanX * (right - left), labelY, mTextPaint);
            }
        }
        if (mDescription != null && !mDescription.isEmpty()) {
            // Drawn at the bottom left, where the library places the description at the bottom
            // right.
            canvas.drawText(mDescription, left, getHeight() - getPaddingBottom(), mTextPaint);
        }
    }
}
