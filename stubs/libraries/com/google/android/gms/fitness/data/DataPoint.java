/*
 * Stand-in for the fitness host service's library (not served by any registry): DataPoint.
 */
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/**
 * One reading of a data set: a time interval and its values.
 */
public final class DataPoint {

    private long startTimeNanos;
    private long endTimeNanos;
    private float[] floatValues;
    private int[] intValues;

    DataPoint() {
    }

    /** The float values, or null when none were set. */
    public float[] getFloatValues() {
        return floatValues;
    }

    /** The int values, or null when none were set. */
    public int[] getIntValues() {
        return intValues;
    }

    /** Sets the interval the values cover. */
    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit unit) {
        this.startTimeNanos = unit.toNanos(startTime);
        this.endTimeNanos = unit.toNanos(endTime);
        return this;
    }

    /** Sets float values, in the order of the data type's fields. */
    public DataPoint setFloatValues(float... values) {
        this.floatValues = values;
        return this;
    }

    /** Sets int values, in the order of the data type's fields. */
    public DataPoint setIntValues(int... values) {
        this.intValues = values;
        return this;
    }
}
