/*
 * Stand-in for the chart library's value-to-pixel transformer, which no registry serves at the
 * version the app uses. It replaces com.github.mikephil.charting.utils.Transformer: maps (x index,
 * value) pairs to pixels in the content area.
 */
package com.github.mikephil.charting.utils;

/**
 * Maps x indexes and values of one y axis onto the content area of the chart.
 */
public class Transformer {

    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xRange = 1;
    private float yMin;
    private float yRange = 1;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /**
     * Sets the x span (from xMin, xRange wide) shown from left to right and the value span shown
     * from bottom to top. An empty span counts as 1.
     */
    public void prepare(float xMin, float xRange, float yMin, float yRange) {
        this.xMin = xMin;
        this.xRange = xRange != 0 ? xRange : 1;
        this.yMin = yMin;
        this.yRange = yRange != 0 ? yRange : 1;
    }

    /**
     * Replaces each (x, y) pair in pts, given as x index and value, by its pixel position.
     */
    public void pointValuesToPixel(float[] pts) {
        float left = viewPortHandler.contentLeft();
        float width = viewPortHandler.contentRight() - left;
        float bottom = viewPortHandler.contentBottom();
        float height = bottom - viewPortHandler.contentTop();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = left + (pts[i] - xMin) / xRange * width;
            pts[i + 1] = bottom - (pts[i + 1] - yMin) / yRange * height;
        }
    }
}
