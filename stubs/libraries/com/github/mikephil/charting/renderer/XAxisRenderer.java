/*
 * Stand-in for the chart library's x axis renderer, which no registry serves at the version the
 * app uses. It replaces com.github.mikephil.charting.renderer.XAxisRenderer: draws the x labels
 * below the content area.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws the x axis: a label under its x index, skipping labels so they do not crowd.
 */
public class XAxisRenderer extends AxisRenderer {

    /** Most labels drawn when the axis does not say how many to skip. */
    private static final int MAX_LABELS = 6;
    /** Gap in pixels between the content area and the labels. */
    private static final float LABEL_GAP = 10f;

    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans);
        mXAxis = xAxis;
    }

    /** Labels left out after each drawn one. */
    protected int labelStep() {
        int skip = mXAxis.getLabelsToSkip();
        if (skip < 0) {
            int count = mXAxis.getValues().size();
            skip = Math.max(0, (count + MAX_LABELS - 1) / MAX_LABELS - 1);
        }
        return skip + 1;
    }

    /** Pixel x of the given x index. */
    protected float pixelX(int index) {
        float[] position = {index, 0f};
        mTrans.pointValuesToPixel(position);
        return position[0];
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        List<String> values = mXAxis.getValues();
        float y = mViewPortHandler.contentBottom() + LABEL_GAP + Utils.calcTextHeight(mAxisLabelPaint, "A");
        for (int i = 0; i < values.size(); i += labelStep()) {
            c.drawText(values.get(i), pixelX(i), y, mAxisLabelPaint);
        }
    }

    /** Draws a vertical line at each labelled x index. */
    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        for (int i = 0; i < mXAxis.getValues().size(); i += labelStep()) {
            float x = pixelX(i);
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    /** Draws the axis line along the bottom of the content area. */
    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mXAxis.getGridColor());
        c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mAxisLinePaint);
    }
}
