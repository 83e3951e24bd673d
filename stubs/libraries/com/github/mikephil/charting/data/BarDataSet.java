/*
 * Stand-in for the chart library's bar series, which no registry serves at the version the app
 * uses. It replaces com.github.mikephil.charting.data.BarDataSet: bars and the gap between them.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * A series drawn as one bar per entry.
 */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private float barSpacePercent = 15f;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    /** Share of each slot, in percent, left empty beside its bar. */
    public void setBarSpacePercent(float barSpacePercent) {
        this.barSpacePercent = barSpacePercent;
    }

    public float getBarSpacePercent() {
        return barSpacePercent;
    }
}
