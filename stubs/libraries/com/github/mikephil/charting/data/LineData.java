/*
 * Stand-in for the chart library's line chart data, which no registry serves at the version the
 * app uses. It replaces com.github.mikephil.charting.data.LineData.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * The x labels and line series of a line chart.
 */
public class LineData extends ChartData<ILineDataSet> {

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
