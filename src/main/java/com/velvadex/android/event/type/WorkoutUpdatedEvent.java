/*
 * An AbstractEvent wrapping a Workout under the name "WorkoutUpdatedEvent"; setWorkout can swap
 * the object after construction, so a reader may get a different Workout than the sender passed.
 */
package com.velvadex.android.event.type;

import com.ua.zenvenix.workout.Workout;

public class WorkoutUpdatedEvent extends AbstractEvent {
    private Workout workout;

    public WorkoutUpdatedEvent(Workout workout) {
        this.workout = workout;
    }

    @Override
    public String getEventName() {
        return "WorkoutUpdatedEvent";
    }

    public Workout getWorkout() {
        return workout;
    }

    public void setWorkout(Workout workout) {
        this.workout = workout;
    }
}
