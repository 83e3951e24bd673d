/*
 * Stand-in for the sensor connector's rate value type, which no registry serves. It replaces
 * com.wahoofitness.common.datatypes.Rate: a rate reading in events per minute.
 */
package com.wahoofitness.common.datatypes;

/**
 * A rate in events per minute.
 */
public final class Rate {

    private final double value;

    private Rate(double value) {
        this.value = value;
    }

    /** A rate of the given number of events per minute. */
    public static Rate fromEventsPerMinute(double value) {
        return new Rate(value);
    }

    /** The rate in events per minute. */
    public double asEventsPerMinute() {
        return value;
    }
}
