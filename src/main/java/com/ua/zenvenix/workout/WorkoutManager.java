package com.ua.zenvenix.workout;

import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Creates, reads, saves and deletes workouts.
 */
public interface WorkoutManager {

    /** Creates the workout and returns it as the server stored it, with its id. */
    Workout createWorkout(Workout workout) throws UaException;

    /** Reads a workout, with its time series when asked for. */
    Workout fetchWorkout(WorkoutRef ref, boolean withTimeSeries) throws UaException;

    Request fetchWorkout(WorkoutRef ref, boolean withTimeSeries, FetchCallback<Workout> callback);

    EntityList<Workout> fetchWorkoutList(WorkoutListRef ref) throws UaException;

    Request fetchWorkoutList(WorkoutListRef ref, FetchCallback<EntityList<Workout>> callback);

    /** A builder of changes to the workout, started from a copy of it. */
    WorkoutBuilder getWorkoutBuilderUpdate(Workout workout, boolean withTimeSeries);

    /** Saves the workout's changes and returns it as the server stored it. */
    Workout updateWorkout(Workout workout) throws UaException;

    Request deleteWorkout(WorkoutRef ref, DeleteCallback<WorkoutRef> callback);
}
