package com.ua.zenvenix.workout;

/**
 * A pause of the workout timer, with how long it stayed stopped in seconds.
 */
public class WorkoutTimerStopEntry extends BaseTimeSeriesEntry {

    private final double stoppedTime;

    public WorkoutTimerStopEntry(double offset, double stoppedTime) {
        super(offset);
        this.stoppedTime = stoppedTime;
    }

    public double getStoppedTime() {
        return stoppedTime;
    }
}
