package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet: the points of one line and its look. The stand-in
 * chart draws the line in its colour and width; the other settings are kept only.
 */
public class LineDataSet implements ILineDataSet {

    private final List<Entry> mValues;
    private final String mLabel;
    /**
     * Black and width 1 are this stub's defaults; the library's data set starts with a light blue
     * colour and a thicker line.
     */
    private int mColor = Color.BLACK;
    private int mCircleColor;
    private float mLineWidth = 1f;
    private float mCircleRadius;
    private boolean mDrawCircleHole;
    private float mValueTextSize;
    private boolean mDrawFilled;
    private int mFillColor;
    private boolean mDrawValues;

    public LineDataSet(List<Entry> values, String label) {
        mValues = values != null ? values : new ArrayList<Entry>();
        mLabel = label;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        mDrawCircleHole = drawCircleHole;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void setDrawValues(boolean drawValues) {
        mDrawValues = drawValues;
    }
}
