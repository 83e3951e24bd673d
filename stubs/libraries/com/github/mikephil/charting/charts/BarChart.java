/*
 * Stand-in for the chart library's bar chart view, which no registry serves at the version the app
 * uses. It replaces com.github.mikephil.charting.charts.BarChart: plainly draws one bar per entry.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Draws each entry as a bar from 0 (or the bottom of the axis) up to its value, centred on its
 * x index.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private final Paint barPaint = new Paint();
    private final Paint shadowPaint = new Paint();
    private boolean drawBarShadow;

    public BarChart(Context context) {
        super(context);
        shadowPaint.setColor(0xFFD7D7D7);
    }

    /** Whether each bar's whole slot is shaded behind it. */
    public void setDrawBarShadow(boolean drawBarShadow) {
        this.drawBarShadow = drawBarShadow;
    }

    /** This stand-in handles no touches, so there is no zoom to set. */
    public void setPinchZoom(boolean enabled) {
    }

    /** This stand-in handles no touches, so there is no highlight to set. */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /** Each x index gets a slot one wide, centred on it. */
    @Override
    protected float getXChartMin() {
        return -0.5f;
    }

    @Override
    protected float getXChartRange() {
        return Math.max(mData.getXVals().size(), 1);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (IBarDataSet set : mData.getDataSets()) {
            BarDataSet dataSet = (BarDataSet) set;
            float space = dataSet.getBarSpacePercent() / 100f;
            YAxis axis = dataSet.getAxisDependency() == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
            float base = Math.max(0f, axis.getAxisMinimum());
            for (int i = 0; i < dataSet.getEntries().size(); i++) {
                BarEntry entry = dataSet.getEntries().get(i);
                float[] rect = {
                        entry.getXIndex() - 0.5f + space / 2f, entry.getVal(),
                        entry.getXIndex() + 0.5f - space / 2f, base};
                getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(rect);
                if (drawBarShadow) {
                    canvas.drawRect(rect[0], mViewPortHandler.contentTop(), rect[2],
                            mViewPortHandler.contentBottom(), shadowPaint);
                }
                barPaint.setColor(dataSet.getColor(i));
                canvas.drawRect(rect[0], Math.min(rect[1], rect[3]), rect[2], Math.max(rect[1], rect[3]), barPaint);
            }
        }
    }
}
