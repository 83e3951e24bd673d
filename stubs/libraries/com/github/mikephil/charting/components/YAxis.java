/*
 * Stand-in for the chart library's y axis, which no registry serves at the version the app uses.
 * It replaces com.github.mikephil.charting.components.YAxis: the value range of one side of the
 * chart and the label values computed for it.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.util.Locale;

/**
 * A vertical axis. calculate() works out its range from the data (or the fixed minimum and
 * maximum set), then the label values, which are left in mEntries and mEntryCount.
 */
public class YAxis extends AxisBase {

    /** The side of the chart an axis is on, and that a data set is drawn against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    /** Percent of the range added below the lowest value when no minimum is set. */
    private static final float SPACE_BOTTOM = 10f;

    /** Label values, lowest first. */
    public float[] mEntries = new float[0];
    /** Number of label values in mEntries. */
    public int mEntryCount;

    private final AxisDependency axisDependency;
    private YAxisValueFormatter valueFormatter;
    private boolean customMin;
    private float customMinValue;
    private boolean customMax;
    private float customMaxValue;
    private float spaceTop = 10f;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private float axisMinimum;
    private float axisMaximum;
    private int decimals;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /** Fixes the top of the axis at this value. */
    public void setAxisMaxValue(float max) {
        customMax = true;
        customMaxValue = max;
    }

    /** Fixes the bottom of the axis at this value. */
    public void setAxisMinValue(float min) {
        customMin = true;
        customMinValue = min;
    }

    /** Percent of the range added above the highest value when no maximum is set. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    /**
     * Sets how many labels to aim for. With force, exactly that many evenly spaced labels run
     * from the bottom to the top of the axis.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    /** Smallest step between two labels, once granularity is enabled. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setGranularityEnabled(boolean granularityEnabled) {
        this.granularityEnabled = granularityEnabled;
    }

    public void setValueFormatter(YAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /** The top label is drawn too. */
    public boolean isDrawTopYLabelEntryEnabled() {
        return true;
    }

    /** No separate line is drawn at value 0. */
    public boolean isDrawZeroLineEnabled() {
        return false;
    }

    public int getZeroLineColor() {
        return getGridColor();
    }

    public float getZeroLineWidth() {
        return getGridLineWidth();
    }

    /** Bottom of the axis after the last calculate(). */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    /** Top of the axis after the last calculate(). */
    public float getAxisMaximum() {
        return axisMaximum;
    }

    /**
     * Works out the axis range from the data's range, or the fixed minimum and maximum, and then
     * the label values. A range of nothing is widened by 1 on each side.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = customMin ? customMinValue : dataMin;
        float max = customMax ? customMaxValue : dataMax;
        if (max - min == 0) {
            max += 1;
            if (!customMin) {
                min -= 1;
            }
        }
        float range = Math.abs(max - min);
        if (!customMin) {
            min -= range / 100f * SPACE_BOTTOM;
        }
        if (!customMax) {
            max += range / 100f * spaceTop;
        }
        axisMinimum = min;
        axisMaximum = max;
        computeEntries();
    }

    /**
     * Label values for the current range: labelCount evenly spaced ones when forced, otherwise
     * round steps (1, 2 or 5 times a power of ten, at least the granularity when enabled).
     */
    private void computeEntries() {
        float range = axisMaximum - axisMinimum;
        if (labelCount <= 0 || range <= 0) {
            mEntries = new float[0];
            mEntryCount = 0;
            return;
        }
        float step;
        if (forceLabels) {
            mEntryCount = labelCount;
            mEntries = new float[labelCount];
            step = labelCount > 1 ? range / (labelCount - 1) : range;
            for (int i = 0; i < labelCount; i++) {
                mEntries[i] = axisMinimum + step * i;
            }
        } else {
            step = roundStep(range / labelCount);
            if (granularityEnabled && step < granularity) {
                step = granularity;
            }
            double first = Math.ceil(axisMinimum / step) * step;
            double last = Math.floor(axisMaximum / step) * step;
            int count = first <= last ? (int) Math.round((last - first) / step) + 1 : 0;
            mEntryCount = count;
            mEntries = new float[count];
            for (int i = 0; i < count; i++) {
                mEntries[i] = (float) (first + step * i);
            }
        }
        decimals = step < 1 ? (int) Math.ceil(-Math.log10(step)) : 0;
    }

    /** The round step (1, 2 or 5 times a power of ten) at or above the given one. */
    private static float roundStep(float rawStep) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(rawStep)));
        double ratio = rawStep / magnitude;
        double factor = ratio > 5 ? 10 : ratio > 2 ? 5 : ratio > 1 ? 2 : 1;
        return (float) (factor * magnitude);
    }

    /**
     * Text of the label at the given index of mEntries: the formatter's, or the value with the
     * decimals the step needs. An index outside mEntries gives "".
     */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) {
            return "";
        }
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(mEntries[index], this);
        }
        return String.format(Locale.getDefault(), "%." + decimals + "f", mEntries[index]);
    }
}
