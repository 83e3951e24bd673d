/*
 * Stand-in for the chart library's view port, which no registry serves at the version the app
 * uses. It replaces com.github.mikephil.charting.utils.ViewPortHandler: the chart's size and the
 * content area left inside it by the offsets.
 */
package com.github.mikephil.charting.utils;

/**
 * The chart's size in pixels and the offsets from each edge to the area the data is drawn in.
 */
public class ViewPortHandler {

    private float chartWidth;
    private float chartHeight;
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;

    /** Starts with the given offset on every side. */
    public ViewPortHandler(float offset) {
        offsetLeft = offset;
        offsetTop = offset;
        offsetRight = offset;
        offsetBottom = offset;
    }

    /** Sets the chart's size. */
    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
    }

    /** Sets the space between each edge of the chart and the content area. */
    public void restrainViewPort(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public float offsetLeft() {
        return offsetLeft;
    }

    public float offsetTop() {
        return offsetTop;
    }

    public float offsetRight() {
        return offsetRight;
    }

    public float offsetBottom() {
        return offsetBottom;
    }

    public float contentLeft() {
        return offsetLeft;
    }

    public float contentTop() {
        return offsetTop;
    }

    public float contentRight() {
        return chartWidth - offsetRight;
    }

    public float contentBottom() {
        return chartHeight - offsetBottom;
    }
}
