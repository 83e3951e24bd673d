package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;

/**
 * Workout ratings.
 */
public interface WorkoutRatingManger {

    /**
     * Saves the rating of a workout.
     */
    WorkoutRating createRating(WorkoutRating entity) throws UaException;

    /**
     * Saves the rating of a workout. Asynchronous.
     */
    Request createRating(WorkoutRating entity, CreateCallback<WorkoutRating> callback);
}
