/*
 * Stand-in for the chart library's axis base, which no registry serves at the version the app
 * uses. It replaces com.github.mikephil.charting.components.AxisBase: which of an axis's line,
 * grid lines and labels are drawn, and how the grid looks.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/**
 * Settings shared by the x and y axes.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private int gridColor = 0xFFA0A0A0;
    private final float gridLineWidth = 1f;

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    /** Grid line width in pixels. */
    public float getGridLineWidth() {
        return gridLineWidth;
    }

    /** Grid lines are solid: there is no dash effect. */
    public DashPathEffect getGridDashPathEffect() {
        return null;
    }
}
