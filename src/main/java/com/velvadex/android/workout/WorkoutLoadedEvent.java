/*
 * Carries the outcome of a workout load: a WorkoutDetailModel, an error, or both, as the caller
 * supplied them.
 */
package com.velvadex.android.workout;

import com.ua.zenvenix.UaException;

public class WorkoutLoadedEvent {

    private WorkoutDetailModel model;
    private UaException error;

    public WorkoutLoadedEvent(WorkoutDetailModel model, UaException error) {
        this.model = model;
        this.error = error;
    }

    public WorkoutDetailModel getModel() {
        return this.model;
    }

    public UaException getError() {
        return error;
    }
}
