/*
 * Stand-in for the chart library's legend, which no registry serves at the version the app uses.
 * It replaces com.github.mikephil.charting.components.Legend; this stand-in never draws a legend.
 */
package com.github.mikephil.charting.components;

/**
 * The chart's legend; only its on/off switch is kept.
 */
public class Legend extends ComponentBase {
}
