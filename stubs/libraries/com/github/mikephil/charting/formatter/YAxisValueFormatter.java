/*
 * Stand-in for the chart library's y label formatter type, which no registry serves at the version
 * the app uses. It replaces com.github.mikephil.charting.formatter.YAxisValueFormatter.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

/**
 * Turns a y axis label value into its text.
 */
public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}
