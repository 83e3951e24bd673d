/*
 * Stand-in for the chart library's y axis renderer, which no registry serves at the version the
 * app uses. It replaces com.github.mikephil.charting.renderer.YAxisRenderer: draws a y axis's
 * labels beside the content area and its grid lines across it.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a y axis at the label values in its mEntries.
 */
public class YAxisRenderer extends AxisRenderer {

    /** Gap in pixels between the content area and the labels. */
    private static final float LABEL_GAP = 10f;

    protected YAxis mYAxis;
    protected Paint mZeroLinePaint;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans);
        mYAxis = yAxis;
        mZeroLinePaint = new Paint();
        mZeroLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Pixel positions of the label values, as x,y pairs with x at 0. */
    private float[] entryPositions() {
        float[] positions = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            positions[i * 2 + 1] = mYAxis.mEntries[i];
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    /**
     * Draws the labels outside the content area: left of it for the left axis, right of it for
     * the right axis, each centred on its value's row.
     */
    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        float[] positions = entryPositions();
        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        float xPos;
        if (mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            xPos = mViewPortHandler.contentLeft() - LABEL_GAP;
        } else {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            xPos = mViewPortHandler.contentRight() + LABEL_GAP;
        }
        drawYLabels(c, xPos, positions, Utils.calcTextHeight(mAxisLabelPaint, "A") / 2f);
    }

    /**
     * Draws each label at fixedPosition across and its value's row (positions[i * 2 + 1]) plus
     * offset down.
     */
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) {
                return;
            }
            c.drawText(mYAxis.getFormattedLabel(i), fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }

    /** Draws a horizontal line across the content area at each label value, and the zero line. */
    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        if (mYAxis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(mYAxis.getGridColor());
            mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
            mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
            float[] positions = entryPositions();
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                c.drawLine(mViewPortHandler.contentLeft(), positions[i * 2 + 1],
                        mViewPortHandler.contentRight(), positions[i * 2 + 1], mGridPaint);
            }
        }
        if (mYAxis.isDrawZeroLineEnabled()) {
            float[] zero = {0f, 0f};
            mTrans.pointValuesToPixel(zero);
            drawZeroLine(c, mViewPortHandler.contentLeft(), mViewPortHandler.contentRight(), zero[1], zero[1]);
        }
    }

    /** Draws the line at value 0 from (x1, y1) to (x2, y2). */
    protected void drawZeroLine(Canvas c, float x1, float x2, float y1, float y2) {
        mZeroLinePaint.setColor(mYAxis.getZeroLineColor());
        mZeroLinePaint.setStrokeWidth(mYAxis.getZeroLineWidth());
        c.drawLine(x1, y1, x2, y2, mZeroLinePaint);
    }

    /** Draws the axis line along the left or right edge of the content area. */
    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mYAxis.getGridColor());
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }
}
