/*
 * A single speed sample of a workout time series: the offset goes to the base entry and the speed
 * is fixed at construction.
 */
package com.ua.zenvenix.workout;

/**
 * The speed, in meters per second.
 */
public class WorkoutSpeedEntry extends BaseTimeSeriesEntry {

    private final double instantaneousSpeed;

    public WorkoutSpeedEntry(double offset, double instantaneousSpeed) {
        super(offset);
        this.instantaneousSpeed = instantaneousSpeed;
    }

    public double getInstantaneousSpeed() {
        return instantaneousSpeed;
    }
}
