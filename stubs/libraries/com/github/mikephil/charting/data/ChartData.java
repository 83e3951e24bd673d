/*
 * Stand-in for the chart library's chart data base, which no registry serves at the version the
 * app uses. It replaces com.github.mikephil.charting.data.ChartData: the x labels and the data
 * sets of one chart, with the value range of each y axis.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * The x labels and data sets of one chart. Each data set is a DataSet; the smallest and largest
 * values are kept per y axis.
 */
public abstract class ChartData<T> {

    private final List<String> xVals;
    private final List<T> dataSets;
    private float leftMin;
    private float leftMax;
    private float rightMin;
    private float rightMax;

    public ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals != null ? xVals : new ArrayList<String>();
        this.dataSets = dataSets != null ? dataSets : new ArrayList<T>();
        calcMinMax();
    }

    /**
     * Works out each axis's range from the sets drawn against it. An axis with no set takes the
     * other axis's range; with no entries at all both are 0.
     */
    public void calcMinMax() {
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (T set : dataSets) {
            DataSet<?> dataSet = (DataSet<?>) set;
            if (dataSet.getEntries().isEmpty()) {
                continue;
            }
            dataSet.calcMinMax(0, 0);
            float[] range = dataSet.getAxisDependency() == YAxis.AxisDependency.RIGHT ? right : left;
            range[0] = Math.min(range[0], dataSet.getYMin());
            range[1] = Math.max(range[1], dataSet.getYMax());
        }
        if (left[0] > left[1]) {
            left = right[0] > right[1] ? new float[]{0, 0} : right;
        }
        if (right[0] > right[1]) {
            right = left;
        }
        leftMin = left[0];
        leftMax = left[1];
        rightMin = right[0];
        rightMax = right[1];
    }

    /** Smallest value of the sets drawn against the given axis. */
    public float getYMin(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? rightMin : leftMin;
    }

    /** Largest value of the sets drawn against the given axis. */
    public float getYMax(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? rightMax : leftMax;
    }

    /** One label per x index. */
    public List<String> getXVals() {
        return xVals;
    }

    public List<T> getDataSets() {
        return dataSets;
    }
}
