/*
 * Stand-in for the chart library's line chart view, which no registry serves at the version the
 * app uses. It replaces com.github.mikephil.charting.charts.LineChart: plainly draws each series
 * as a line, with its fill and circles.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Draws line series in list order: the fill under the line, the line, then circles and values.
 */
public class LineChart extends BarLineChartBase<LineData> {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(mXAxis.getTextSize());
    }

    /** The first x index is at the left edge and the last at the right edge. */
    @Override
    protected float getXChartMin() {
        return 0;
    }

    @Override
    protected float getXChartRange() {
        return Math.max(mData.getXVals().size() - 1, 1);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            LineDataSet dataSet = (LineDataSet) set;
            List<Entry> entries = dataSet.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            float[] points = new float[entries.size() * 2];
            for (int i = 0; i < entries.size(); i++) {
                points[i * 2] = entries.get(i).getXIndex();
                points[i * 2 + 1] = entries.get(i).getVal();
            }
            getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(points);

            Path line = new Path();
            line.moveTo(points[0], points[1]);
            for (int i = 2; i < points.length; i += 2) {
                line.lineTo(points[i], points[i + 1]);
            }
            if (dataSet.isDrawFilledEnabled()) {
                drawFill(canvas, dataSet, line, points);
            }
            linePaint.setColor(dataSet.getColor(0));
            linePaint.setStrokeWidth(dataSet.getLineWidth());
            canvas.drawPath(line, linePaint);

            for (int i = 0; i < entries.size(); i++) {
                float x = points[i * 2];
                float y = points[i * 2 + 1];
                if (dataSet.isDrawCirclesEnabled()) {
                    circlePaint.setColor(dataSet.getCircleColor());
                    canvas.drawCircle(x, y, dataSet.getCircleRadius(), circlePaint);
                    circlePaint.setColor(dataSet.getCircleColorHole());
                    canvas.drawCircle(x, y, dataSet.getCircleRadius() / 2f, circlePaint);
                }
                if (dataSet.isDrawValuesEnabled()) {
                    valuePaint.setColor(dataSet.getColor(i));
                    canvas.drawText(String.valueOf(entries.get(i).getVal()), x, y - 10f, valuePaint);
                }
            }
        }
    }

    /** Fills between the line and the bottom of the content area, with the drawable or color. */
    private void drawFill(Canvas canvas, LineDataSet dataSet, Path line, float[] points) {
        float bottom = mViewPortHandler.contentBottom();
        Path fill = new Path(line);
        fill.lineTo(points[points.length - 2], bottom);
        fill.lineTo(points[0], bottom);
        fill.close();
        Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) {
            canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) bottom);
            drawable.draw(canvas);
            canvas.restore();
        } else {
            fillPaint.setColor(dataSet.getFillColor());
            canvas.drawPath(fill, fillPaint);
        }
    }
}
