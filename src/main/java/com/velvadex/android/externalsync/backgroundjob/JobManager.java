package com.velvadex.android.externalsync.backgroundjob;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.VisibleForTesting;

import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.externalsync.backgroundjob.alarmmanager.MmfAlarmManager;
import com.velvadex.android.externalsync.backgroundjob.jobscheduler.MmfJobSchedulerManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance in the graph, matching the true singleton flag in its inject adapter.
 */
@Singleton
public class JobManager {

    @Inject
    MmfJobSchedulerManager mmfJobSchedulerManager;

    @Inject
    MmfAlarmManager mmfAlarmManager;

    @ForApplication
    @Inject
    Context appContext;

    /**
     * Selects the appropriate scheduler (AlarmManager or MmfJobSchedulerManager) based on API level
     * and schedules the job with it.
     */
    public void scheduleJob(Class<?> jobIntentServiceClass, int jobId, int runPeriodicIntervals, boolean requireNetwork) {
        // JobScheduler exists from API 21 (Lollipop); older devices fall back to AlarmManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mmfJobSchedulerManager.scheduleJob(jobIntentServiceClass, jobId, runPeriodicIntervals, requireNetwork);
        } else {
            mmfAlarmManager.scheduleAlarm(jobIntentServiceClass, jobId, runPeriodicIntervals, requireNetwork);
        }
    }

    /**
     * Selects the appropriate scheduler (AlarmManager or MmfJobSchedulerManager) based on API level
     * and cancels the job with it.
     */
    public void cancelJob(Class<?> jobIntentServiceClass, int jobId, int runPeriodicIntervals, boolean requireNetwork) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mmfJobSchedulerManager.cancelJob(jobId);
        } else {
            // The alarm is cancelled by rebuilding its intent, so class, jobId and requireNetwork
            // must match the values used when scheduling.
            Intent alarmIntent = mmfAlarmManager.constructAlarmIntent(jobIntentServiceClass, jobId, requireNetwork);
            mmfAlarmManager.cancelAlarm(alarmIntent);
        }
    }

    /**
     * Cancels both the MmfJobSchedulerManager job (on Lollipop and above) and the AlarmManager alarm.
     */
    @VisibleForTesting
    public void cancelBothJobs(Class<?> jobIntentServiceClass, int jobId, int runPeriodicIntervals, boolean requireNetwork) {
        // Cancel the JobScheduler's job if the device's API level is Lollipop or above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mmfJobSchedulerManager.cancelJob(jobId);
        }
        // kill the alarmManager's alarm
        Intent alarmIntent = mmfAlarmManager.constructAlarmIntent(jobIntentServiceClass, jobId, requireNetwork);
        // Runs on every API level, unlike the JobScheduler cancel above.
        mmfAlarmManager.cancelAlarm(alarmIntent);
    }
}
