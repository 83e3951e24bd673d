/*
 * Draws the y-axis labels and horizontal grid lines of a line chart, using only the first
 * axisCount entries of the axis. renderAxisLabels turns those entry values into pixel rows, writes
 * each label at a fixed 20 px margin from the left or right canvas edge, then draws the grid lines
 * and optional zero line itself. renderGridLines does nothing, so grid lines appear only when the
 * label pass gets past its early-return checks.
 */
package com.velvadex.android.graphs.line;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CustomYAxisRenderer extends YAxisRenderer {
    protected Paint mZeroLinePaint;
    protected YAxis yAxis;
    /**
     * Number of leading axis entries that get a label and a grid line; zero disables the whole
     * label pass.
     */
    private int axisCount;

    private static final float X_MARGIN = 20;

    public CustomYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans, int axisCount) {
        super(viewPortHandler, yAxis, trans);

        this.yAxis = yAxis;
        this.axisCount = axisCount;
        // Keeps a reference to the base renderer's zero-line paint, so drawZeroLine styles and
        // uses that same Paint object.
        this.mZeroLinePaint = super.mZeroLinePaint;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        // Requiring at least axisCount entries keeps the index loops in this class and in
        // drawYLabels inside mEntries.
        if (!yAxis.isEnabled() || !yAxis.isDrawLabelsEnabled() || axisCount == 0 || yAxis.mEntries.length < axisCount) {
            return;
        }

        float xPos;
        // Interleaved x,y pairs as the transformer expects; only the y slots are filled, because
        // the label x comes from xPos instead.
        float[] positions = new float[axisCount * 2];

        for (int i = 0; i < positions.length; i += 2) {
            positions[i + 1] = yAxis.mEntries[i / 2];
        }

        mTrans.pointValuesToPixel(positions);

        mAxisLabelPaint.setTypeface(yAxis.getTypeface());
        mAxisLabelPaint.setTextSize(yAxis.getTextSize());
        mAxisLabelPaint.setColor(yAxis.getTextColor());

        // Half the height of one capital letter; it is passed as a negative offset, so each
        // label's baseline sits half a letter above its grid line.
        float yOffset = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2;

        YAxis.AxisDependency dependency = yAxis.getAxisDependency();
        xPos = X_MARGIN;

        // Left axes draw left-aligned text starting 20 px in; right axes draw right-aligned text
        // ending 20 px before the canvas edge (e.g. width 1080 gives xPos 1060).
        if (dependency == YAxis.AxisDependency.LEFT) {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
        } else {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            xPos = c.getWidth() - X_MARGIN;
        }

        drawYLabels(c, xPos, positions, -yOffset);

        // Grid lines are drawn only from here, after the labels, because renderGridLines is empty.
        drawGridLines(c);
    }

    /**
     * Left empty on purpose, so that grid lines come only from drawGridLines.
     */
    @Override
    public void renderGridLines(Canvas c) {

    }

    private void drawGridLines(Canvas c) {
        if (!yAxis.isEnabled()) {
            return;
        }

        // Reused for every conversion; index 0 stays 0 and index 1 is overwritten before each
        // call.
        float[] position = new float[2];

        if (yAxis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(yAxis.getGridColor());
            mGridPaint.setStrokeWidth(yAxis.getGridLineWidth());
            mGridPaint.setPathEffect(yAxis.getGridDashPathEffect());

            Path gridLinePath = new Path();

            //draw a line across from edge to edge
            for (int i = 0; i < axisCount; i++) {
                position[1] = yAxis.mEntries[i];
                mTrans.pointValuesToPixel(position);
                // The line runs across the whole canvas, inset 10 px on each side, not across the
                // chart's content bounds.
                gridLinePath.moveTo(10, position[1]);
                gridLinePath.lineTo(c.getWidth() - 10, position[1]);

                c.drawPath(gridLinePath, mGridPaint);
                // Clearing the path means each drawPath call strokes only the current line, not
                // every earlier one again.
                gridLinePath.reset();
            }
        }

        if (yAxis.isDrawZeroLineEnabled()) {
            // draw zero line
            position[1] = 0.f;
            mTrans.pointValuesToPixel(position);
            drawZeroLine(c, mViewPortHandler.offsetLeft(), mViewPortHandler.contentRight(), position[1]-1, position[1]-1);
        }

    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        for (int i = 0; i < axisCount; i++) {

            String text = yAxis.getFormattedLabel(i);

            // With the top label turned off the loop stops at the last index, so only axisCount -
            // 1 labels are drawn.
            if (!yAxis.isDrawTopYLabelEntryEnabled() && i >= axisCount - 1) {
                break;
            }

            // Reads the y pixel of entry i from the odd slot filled by renderAxisLabels.
            c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }

    @Override
    protected void drawZeroLine(Canvas c, float x1, float x2, float y1, float y2) {
        // Reapplies the axis colour and width on every call, so changes to the axis take effect on
        // the next draw.
        mZeroLinePaint.setColor(yAxis.getZeroLineColor());
        mZeroLinePaint.setStrokeWidth(yAxis.getZeroLineWidth());
        Path zeroLinePath = new Path();
        zeroLinePath.moveTo(x1, y1);
        zeroLinePath.lineTo(x2, y2);
        c.drawPath(zeroLinePath, mZeroLinePaint);
    }
}
