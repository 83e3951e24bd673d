/*
 * Stand-in for the chart library's bar chart data, which no registry serves at the version the app
 * uses. It replaces com.github.mikephil.charting.data.BarData.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * The x labels and bar series of a bar chart.
 */
public class BarData extends ChartData<IBarDataSet> {

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
