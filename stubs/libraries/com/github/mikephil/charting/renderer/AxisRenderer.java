/*
 * Stand-in for the chart library's axis renderer base, which no registry serves at the version the
 * app uses. It replaces com.github.mikephil.charting.renderer.AxisRenderer: the paints and the
 * value-to-pixel mapping an axis is drawn with.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws one axis: its labels, grid lines and axis line.
 */
public abstract class AxisRenderer {

    protected ViewPortHandler mViewPortHandler;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint;
    protected Paint mGridPaint;
    protected Paint mAxisLinePaint;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mTrans = trans;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint();
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint = new Paint();
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Draws the axis's labels. */
    public abstract void renderAxisLabels(Canvas c);

    /** Draws the grid lines at the axis's labels. */
    public abstract void renderGridLines(Canvas c);

    /** Draws the line along the axis. */
    public abstract void renderAxisLine(Canvas c);
}
