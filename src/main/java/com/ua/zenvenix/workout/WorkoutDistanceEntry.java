package com.ua.zenvenix.workout;

/**
 * The distance covered so far, in meters.
 */
public class WorkoutDistanceEntry extends BaseTimeSeriesEntry {

    private final double distance;

    public WorkoutDistanceEntry(double offset, double distance) {
        super(offset);
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }
}
