/*
 * Stand-in for the sensor connector's time value type, which no registry serves. It replaces
 * com.wahoofitness.common.datatypes.TimeInstant: a time reading in milliseconds.
 */
package com.wahoofitness.common.datatypes;

/**
 * A point in time, in milliseconds of the sensor's clock.
 */
public final class TimeInstant {

    private final long value;

    private TimeInstant(long value) {
        this.value = value;
    }

    /** The point in time the given number of milliseconds gives. */
    public static TimeInstant fromMs(long value) {
        return new TimeInstant(value);
    }

    /** The time in milliseconds. */
    public long asMs() {
        return value;
    }
}
