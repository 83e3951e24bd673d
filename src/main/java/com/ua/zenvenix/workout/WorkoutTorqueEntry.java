/*
 * A single torque sample of a workout time series: the offset goes to the base entry and the
 * torque is fixed at construction.
 */
package com.ua.zenvenix.workout;

/**
 * The pedalling torque, in newton meters.
 */
public class WorkoutTorqueEntry extends BaseTimeSeriesEntry {

    private final double torque;

    public WorkoutTorqueEntry(double offset, double torque) {
        super(offset);
        this.torque = torque;
    }

    public double getTorque() {
        return torque;
    }
}
