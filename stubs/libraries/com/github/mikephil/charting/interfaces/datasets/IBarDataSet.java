/*
 * Stand-in for the chart library's bar series type, which no registry serves at the version the
 * app uses. It replaces com.github.mikephil.charting.interfaces.datasets.IBarDataSet.
 */
package com.github.mikephil.charting.interfaces.datasets;

/**
 * A series a bar chart can draw; in this stand-in every one is a BarDataSet.
 */
public interface IBarDataSet {
}
