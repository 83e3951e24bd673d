/*
 * A single stride cadence sample of a workout time series: the offset goes to the base entry and
 * the whole-number cadence is fixed once set.
 */
package com.ua.zenvenix.workout;

/**
 * The stride cadence, in steps per minute.
 */
public class WorkoutStrideCadenceEntry extends BaseTimeSeriesEntry {

    private final int instantaneousCadence;

    public WorkoutStrideCadenceEntry(double offset, int instantaneousCadence) {
        super(offset);
        this.instantaneousCadence = instantaneousCadence;
    }

    public int getInstantaneousCadence() {
        return instantaneousCadence;
    }
}
