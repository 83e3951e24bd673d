/*
 * Stand-in for the chart library's data set base, which no registry serves at the version the app
 * uses. It replaces com.github.mikephil.charting.data.DataSet: a list of entries with its
 * own min and max, drawn against one y axis.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * A series of entries, with its colors and the y axis it is drawn against.
 */
public abstract class DataSet<T extends Entry> {

    private final List<T> entries;
    private final List<Integer> colors = new ArrayList<>();
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private boolean drawValues = true;
    private float yMin;
    private float yMax;

    /**
     * The label would name the set in a legend, which this stand-in does not draw.
     */
    public DataSet(List<T> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<T>();
        colors.add(0xFF8CEAFF);
        calcMinMax(0, 0);
    }

    /**
     * Finds the smallest and largest value among the entries from start to end. An end of 0, or
     * one past the last entry, stands for the last entry. An empty set has 0 for both.
     */
    public void calcMinMax(int start, int end) {
        int last = entries.size() - 1;
        if (end == 0 || end > last) {
            end = last;
        }
        if (last < 0 || start > end) {
            yMin = 0;
            yMax = 0;
            return;
        }
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (int i = Math.max(start, 0); i <= end; i++) {
            float val = entries.get(i).getVal();
            yMin = Math.min(yMin, val);
            yMax = Math.max(yMax, val);
        }
    }

    /** The smallest value found by the last calcMinMax. */
    public float getYMin() {
        return yMin;
    }

    /** The largest value found by the last calcMinMax. */
    public float getYMax() {
        return yMax;
    }

    /** The entries, in the order given. */
    public List<T> getEntries() {
        return entries;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /** Uses this one color for the whole set. */
    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    /** Uses these colors in turn, one per entry. */
    public void setColors(int[] newColors) {
        colors.clear();
        for (int color : newColors) {
            colors.add(color);
        }
    }

    /** The color for the entry at the given position, cycling through the colors set. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
