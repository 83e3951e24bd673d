package com.ua.zenvenix.workout;

import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.privacy.Privacy;

/**
 * Builds a workout to create or, started from an existing one, the changes to save.
 */
public class WorkoutBuilder {

    private final Workout workout;

    /** Starts an empty workout. */
    public WorkoutBuilder() {
        this.workout = new Workout();
    }

    /**
     * Starts from a copy of the workout, so the original stays as it is. Without time series the
     * copy leaves them out, so saving it does not send them again.
     */
    WorkoutBuilder(Workout original, boolean withTimeSeries) {
        this.workout = GsonFactory.newInstance().fromJson(GsonFactory.newInstance().toJson(original), Workout.class);
        if (!withTimeSeries) {
            workout.timeSeriesData = null;
        }
    }

    public WorkoutBuilder setPrivacy(Privacy.Level level) {
        workout.privacy = level == null ? null : level.id;
        return this;
    }

    public Workout build() {
        return workout;
    }
}
