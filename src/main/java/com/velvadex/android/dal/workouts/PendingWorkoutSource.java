package com.velvadex.android.dal.workouts;

/**
 * Where a pending workout came from: the app's own recorder or a workout file from the Atlas shoe.
 */
public enum PendingWorkoutSource {
    RECORDER,
    ATLAS_WORKOUT_FILE
}
