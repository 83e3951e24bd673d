/*
 * Holds one power sample as a double beside its offset. TimeSeriesDataAdapter reads and writes it
 * under the "power" key.
 */
package com.ua.zenvenix.workout;

/**
 * The power, in watts.
 */
public class WorkoutPowerEntry extends BaseTimeSeriesEntry {

    private final double instantaneousPower;

    public WorkoutPowerEntry(double offset, double instantaneousPower) {
        super(offset);
        this.instantaneousPower = instantaneousPower;
    }

    public double getInstantaneousPower() {
        return instantaneousPower;
    }
}
