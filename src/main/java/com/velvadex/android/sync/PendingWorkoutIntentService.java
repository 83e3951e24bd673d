/*
 * The manager comes from the application's object graph in onCreate, and each start then runs one
 * processAllPendingWorkout pass.
 */
package com.velvadex.android.sync;

import android.content.Intent;

import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.BaseIntentService;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;

import javax.inject.Inject;

/**
 * Uploads the ready pending workouts off the main thread, one pass per start.
 */
public class PendingWorkoutIntentService extends BaseIntentService {

    @Inject
    PendingWorkoutManager pendingWorkoutManager;

    public PendingWorkoutIntentService() {
        super(PendingWorkoutIntentService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        ((BaseApplication) getApplicationContext()).getObjectGraph().inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        pendingWorkoutManager.processAllPendingWorkout();
    }
}
