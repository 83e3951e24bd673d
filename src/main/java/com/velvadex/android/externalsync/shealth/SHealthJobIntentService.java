package com.velvadex.android.externalsync.shealth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvadex.android.externalsync.backgroundjob.JobIntentService;
import com.velvadex.android.externalsync.shealth.exercise.SHealthExerciseSyncManager;

import javax.inject.Inject;

/**
 * Background job that writes the user's latest workouts to S Health. Also holds the helpers the
 * alarm path uses to read a job's EXTRA_JOB_* extras and build the intent that starts it.
 */
public class SHealthJobIntentService extends JobIntentService {

    private static final String TAG = SHealthJobIntentService.class.getSimpleName();

    /** Job id of the S Health sync. */
    public static final int JOB_ID = 1001;

    /** Runs once a day. */
    public static final int PERIODIC_RUN_INTERVAL = 24 * 60 * 60 * 1000;

    @Inject
    SHealthExerciseSyncManager sHealthExerciseSyncManager;

    public SHealthJobIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        sHealthExerciseSyncManager.sync();
    }

    @Override
    public int getPeriodicRunInterval() {
        return PERIODIC_RUN_INTERVAL;
    }

    @Override
    public int getJobId() {
        return JOB_ID;
    }

    @Override
    public boolean getRequiresNetwork() {
        return true;
    }

    /**
     * An intent starting the given class with the job's extras.
     */
    public static Intent buildIntent(Context context, Bundle extras, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * An intent starting the job class named in the extras, carrying the extras.
     */
    public static Intent buildIntent(Context context, Bundle extras) {
        return buildIntent(context, extras, getJobIntentServiceClass(extras));
    }

    /** Whether the job needs network; false when the extra is missing. */
    public static boolean getJobRequiresNetwork(Bundle extras) {
        return extras != null && extras.getBoolean(EXTRA_JOB_REQUIRES_NETWORK);
    }

    /** The job class named in the extras, or null when missing or unknown. */
    public static Class<?> getJobIntentServiceClass(Bundle extras) {
        String className = extras != null ? extras.getString(EXTRA_JOB_CLASS_NAME) : null;
        return className != null ? getJobIntentServiceClass(className) : null;
    }

    /** The job id in the extras, 0 when missing. */
    public static int getJobId(Bundle extras) {
        return extras != null ? extras.getInt(EXTRA_JOB_ID) : 0;
    }
}
