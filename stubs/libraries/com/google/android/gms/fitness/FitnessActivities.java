/*
 * Stand-in for the fitness host service's library (not served by any registry): FitnessActivities.
 */
package com.google.android.gms.fitness;

/**
 * Names of the activities a session can be.
 */
public final class FitnessActivities {

    /** An activity with no better name. */
    public static final String OTHER = "other";

    public static final String WALKING = "walking";
    public static final String RUNNING = "running";
    public static final String RUNNING_TREADMILL = "running.treadmill";
    public static final String BIKING = "biking";
    public static final String HIKING = "hiking";
    public static final String SWIMMING = "swimming";
    public static final String YOGA = "yoga";
    public static final String ELLIPTICAL = "elliptical";

    private FitnessActivities() {
    }
}
