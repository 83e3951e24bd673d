package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.Reference;

/**
 * A user's rating of a workout: the badge given to it.
 */
public interface WorkoutRating extends Entity<WorkoutRatingRef> {

    /**
     * The rated workout.
     */
    Reference getWorkoutRef();

    /**
     * The badge the workout was rated with.
     */
    RatingBadgeRef getRatingBadgeRef();
}
