package com.velvadex.android.workout;

import com.ua.zenvenix.UaException;

/**
 * Carries the WorkoutDetailModel and UaException of a pending-workout load; either may be null.
 */
public class PendingWorkoutLoadedEvent {
    private WorkoutDetailModel model;
    private UaException error;

    public PendingWorkoutLoadedEvent(WorkoutDetailModel model, UaException error) {
        this.model = model;
        this.error = error;
    }

    public WorkoutDetailModel getModel() {
        return model;
    }

    public UaException getError() {
        return error;
    }
}
