/*
 * Stores one cycling cadence sample as an int next to its offset. TimeSeriesDataAdapter reads it
 * from the "cadence" key and writes it back through getInstantaneousCadence.
 */
package com.ua.zenvenix.workout;

/**
 * The pedalling cadence, in revolutions per minute.
 */
public class WorkoutCyclingCadenceEntry extends BaseTimeSeriesEntry {

    private final int instantaneousCadence;

    public WorkoutCyclingCadenceEntry(double offset, int instantaneousCadence) {
        super(offset);
        this.instantaneousCadence = instantaneousCadence;
    }

    public int getInstantaneousCadence() {
        return instantaneousCadence;
    }
}
