/*
 * Stand-in for the chart library's chart view base, which no registry serves at the version the
 * app uses. It replaces com.github.mikephil.charting.charts.BarLineChartBase: a plain View that
 * draws its data between a left and a right y axis above an x axis, without touch or animation.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart with an x axis and two y axes. Each draw works out the axes from the data and the
 * current axis settings, then draws grid, data, axis lines and labels.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends View {

    /** Space in pixels around the content area until offsets are set. */
    private static final float DEFAULT_OFFSET = 40f;

    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler(DEFAULT_OFFSET);
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    private final Legend legend = new Legend();
    private YAxisRenderer rendererLeftYAxis = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    private YAxisRenderer rendererRightYAxis = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    private String description = "";
    private boolean drawGridBackground = true;
    private boolean drawBorders;
    private final Paint backgroundPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint descriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFF0F0F0);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFF000000);
        descriptionPaint.setTextAlign(Paint.Align.RIGHT);
        descriptionPaint.setTextSize(mXAxis.getTextSize());
    }

    /** Shows the given data; the axes are worked out from it at once. */
    public void setData(T data) {
        mData = data;
        calculateAxes();
        invalidate();
    }

    /** Works out the x labels and both y axes from the data and the axis settings. */
    private void calculateAxes() {
        mData.calcMinMax();
        mXAxis.setValues(mData.getXVals());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    /** First x value shown at the left edge of the content area. */
    protected abstract float getXChartMin();

    /** Span of x values shown across the content area. */
    protected abstract float getXChartRange();

    /** Draws the data sets in the content area. */
    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        calculateAxes();
        mLeftAxisTransformer.prepare(getXChartMin(), getXChartRange(), mAxisLeft.getAxisMinimum(),
                mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum());
        mRightAxisTransformer.prepare(getXChartMin(), getXChartRange(), mAxisRight.getAxisMinimum(),
                mAxisRight.getAxisMaximum() - mAxisRight.getAxisMinimum());

        if (drawGridBackground) {
            canvas.drawRect(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), backgroundPaint);
        }
        xAxisRenderer.renderGridLines(canvas);
        rendererLeftYAxis.renderGridLines(canvas);
        rendererRightYAxis.renderGridLines(canvas);
        drawData(canvas);
        xAxisRenderer.renderAxisLine(canvas);
        rendererLeftYAxis.renderAxisLine(canvas);
        rendererRightYAxis.renderAxisLine(canvas);
        xAxisRenderer.renderAxisLabels(canvas);
        rendererLeftYAxis.renderAxisLabels(canvas);
        rendererRightYAxis.renderAxisLabels(canvas);
        if (drawBorders) {
            canvas.drawRect(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), borderPaint);
        }
        if (description.length() > 0) {
            canvas.drawText(description, getWidth() - 10f, getHeight() - 10f, descriptionPaint);
        }
    }

    /** The legend; this stand-in does not draw it. */
    public Legend getLegend() {
        return legend;
    }

    /** Text drawn in the bottom right corner; "" draws none. */
    public void setDescription(String description) {
        this.description = description != null ? description : "";
    }

    /** Whether the content area gets a light grey background. */
    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    /** Whether a border is drawn round the content area. */
    public void setDrawBorders(boolean drawBorders) {
        this.drawBorders = drawBorders;
    }

    /** This stand-in handles no touches, so there is nothing to turn on or off. */
    public void setTouchEnabled(boolean enabled) {
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /** Sets the space in pixels between each edge of the view and the content area. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        invalidate();
    }

    /** Maps values of the given axis to pixels. */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        rendererLeftYAxis = renderer;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        rendererRightYAxis = renderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    /** The chart is drawn whole at once; this only redraws it. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    /** The chart is drawn whole at once; this only redraws it. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }
}
