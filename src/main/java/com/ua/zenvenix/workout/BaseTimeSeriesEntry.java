package com.ua.zenvenix.workout;

/**
 * One sample of a workout time series, taken at an offset in seconds from the workout's start.
 */
public abstract class BaseTimeSeriesEntry {

    private final double offset;

    protected BaseTimeSeriesEntry(double offset) {
        this.offset = offset;
    }

    /** Seconds from the start of the workout. */
    public double getOffset() {
        return offset;
    }
}
