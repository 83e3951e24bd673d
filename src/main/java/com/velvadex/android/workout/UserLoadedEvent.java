/*
 * Carries a WorkoutDetailModel together with a UaException; both are fixed at construction and
 * only read back via getters.
 */
package com.velvadex.android.workout;

import com.ua.zenvenix.UaException;

public class UserLoadedEvent {
    private WorkoutDetailModel model;
    private UaException error;

    public UserLoadedEvent(WorkoutDetailModel model, UaException error) {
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
