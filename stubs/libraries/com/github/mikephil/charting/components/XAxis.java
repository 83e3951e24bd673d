/*
 * Stand-in for the chart library's x axis, which no registry serves at the version the app uses.
 * It replaces com.github.mikephil.charting.components.XAxis: the labels along the bottom.
 */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal axis: one label per x index, drawn below the chart.
 */
public class XAxis extends AxisBase {

    /** Where the labels go; this stand-in draws them at the bottom. */
    public enum XAxisPosition {
        BOTTOM
    }

    private int labelsToSkip = -1;
    private List<String> values = new ArrayList<>();

    /** Only BOTTOM exists, which is where the labels are drawn, so nothing changes. */
    public void setPosition(XAxisPosition position) {
    }

    /** Draws every (count + 1)th label; 0 draws them all. Unset, the chart picks a count. */
    public void setLabelsToSkip(int count) {
        labelsToSkip = Math.max(count, 0);
    }

    /** The labels to skip between two drawn ones, or -1 when the chart picks. */
    public int getLabelsToSkip() {
        return labelsToSkip;
    }

    /** Sets the labels, one per x index, from the chart's data. */
    public void setValues(List<String> values) {
        this.values = values;
    }

    public List<String> getValues() {
        return values;
    }
}
