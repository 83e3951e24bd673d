package com.ua.zenvenix.workout;

/**
 * The steps taken since the previous sample.
 */
public class WorkoutStepsEntry extends BaseTimeSeriesEntry {

    private final int steps;

    public WorkoutStepsEntry(double offset, int steps) {
        super(offset);
        this.steps = steps;
    }

    public int getSteps() {
        return steps;
    }
}
