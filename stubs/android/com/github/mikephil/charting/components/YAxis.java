package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis: settings only; the stand-in chart draws no Y labels.
 */
public class YAxis extends AxisBase {
}
