package com.velvadex.android.externalsync.shealth;

import com.velvadex.android.externalsync.shealth.exercise.SHealthExerciseSyncManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs the S Health data syncs on demand (the developer screen's S Health button).
 */
@Singleton
public class SHealthSyncManager {

    @Inject
    SHealthExerciseSyncManager sHealthExerciseSyncManager;

    @Inject
    public SHealthSyncManager() {
    }

    /**
     * Writes the user's latest workouts to S Health; nothing is written without permission.
     */
    public void syncSHealthData() {
        sHealthExerciseSyncManager.sync();
    }
}
