package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineData: the lines of a chart.
 */
public class LineData {

    private final List<ILineDataSet> mDataSets;

    /**
     * Unlike MPAndroidChart, this computes no axis minimum or maximum.
     */
    public LineData(List<ILineDataSet> dataSets) {
        mDataSets = dataSets != null ? dataSets : new ArrayList<ILineDataSet>();
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }
}
