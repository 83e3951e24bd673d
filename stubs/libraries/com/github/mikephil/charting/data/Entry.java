/*
 * Stand-in for the chart library's data point, which no registry serves at the version the app
 * uses. It replaces com.github.mikephil.charting.data.Entry: a value at an x index.
 */
package com.github.mikephil.charting.data;

/**
 * One point of a data set: a y value at an x index.
 */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    /** The y value. */
    public float getVal() {
        return val;
    }

    /** The x index the value sits at. */
    public int getXIndex() {
        return xIndex;
    }
}
