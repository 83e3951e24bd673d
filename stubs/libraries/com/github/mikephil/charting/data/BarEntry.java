/*
 * Stand-in for the chart library's bar data point, which no registry serves at the version the app
 * uses. It replaces com.github.mikephil.charting.data.BarEntry: the height of one bar.
 */
package com.github.mikephil.charting.data;

/**
 * One bar: its height at an x index.
 */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
