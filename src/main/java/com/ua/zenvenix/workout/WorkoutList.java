package com.ua.zenvenix.workout;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A page of workouts.
 */
public class WorkoutList extends AbstractEntityList<Workout> {


    public WorkoutList() {
    }

    @Override
    protected String getListKey() {
        return "workout";
    }
}
