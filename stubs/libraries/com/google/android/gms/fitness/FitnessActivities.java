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

    private FitnessActivities() {
    }
}
