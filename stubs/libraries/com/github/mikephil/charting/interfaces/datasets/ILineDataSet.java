/*
 * Stand-in for the chart library's line series type, which no registry serves at the version the
 * app uses. It replaces com.github.mikephil.charting.interfaces.datasets.ILineDataSet.
 */
package com.github.mikephil.charting.interfaces.datasets;

/**
 * A series a line chart can draw; in this stand-in every one is a LineDataSet.
 */
public interface ILineDataSet {
}
