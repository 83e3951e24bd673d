/*
 * Carries a WorkoutDetailModel together with a UaException; both are fixed at construction and
 * only read back through the getters.
 */
package com.velvadex.android.workout;

import com.ua.zenvenix.UaException;

public class WeatherLoadedEvent {
    private WorkoutDetailModel model;
    private UaException error;

    public WeatherLoadedEvent(WorkoutDetailModel model, UaException error) {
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
