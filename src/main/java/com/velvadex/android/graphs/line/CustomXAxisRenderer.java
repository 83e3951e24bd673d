/*
 * Replaces the x axis label drawing with a tick mark and a centred label for each drawn index
 * below the chart's content area. Divider length and label gap are turned from dp into pixels
 * once, in the constructor. Paint settings are taken from the axis on every draw.
 */
package com.velvadex.android.graphs.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws a short divider under the content area at each labelled x index, with the label centred
 * on it below, in the space the chart leaves under its content.
 */
public class CustomXAxisRenderer extends XAxisRenderer {

    /**
     * Divider length and the gap above the label, in dp.
     */
    private static final float DIVIDER_DP = 6;
    private static final float LABEL_GAP_DP = 4;

    /**
     * At a density of 2 this is 12 px, and labelGap is 8 px.
     */
    private final float dividerHeight;
    private final float labelGap;

    public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, Context context) {
        super(viewPortHandler, xAxis, trans);
        float density = context.getResources().getDisplayMetrics().density;
        dividerHeight = DIVIDER_DP * density;
        labelGap = LABEL_GAP_DP * density;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        // An axis that is disabled or hides its labels gets neither ticks nor labels.
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        // Centred alignment makes the x passed to drawText the middle of the label, so it sits
        // under its tick.
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());

        float top = mViewPortHandler.contentBottom();
        // drawText places text by its baseline, so adding the height of "A" puts the top of the
        // label below the gap. At a density of 2 with text 20 px tall, the baseline is 40 px under
        // the content bottom.
        float labelY = top + dividerHeight + labelGap + Utils.calcTextHeight(mAxisLabelPaint, "A");
        List<String> values = mXAxis.getValues();
        // Starts at index 0 and moves on by labelStep() each time, so indexes in between get
        // neither tick nor label.
        for (int i = 0; i < values.size(); i += labelStep()) {
            float x = pixelX(i);
            c.drawLine(x, top, x, top + dividerHeight, mGridPaint);
            c.drawText(values.get(i), x, labelY, mAxisLabelPaint);
        }
    }
}
