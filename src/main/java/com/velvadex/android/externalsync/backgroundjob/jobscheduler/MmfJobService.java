/*
 * Runs when a job scheduled by MmfJobSchedulerManager fires. It reads the service class name
 * stored in the job extras, resolves it through JobIntentService, starts that service from the
 * application context, and then reports the job as finished.
 */
package com.velvadex.android.externalsync.backgroundjob.jobscheduler;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.externalsync.backgroundjob.JobIntentService;

import javax.inject.Singleton;

@Singleton
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MmfJobService extends JobService {

    @Override
    public boolean onStartJob(@NonNull JobParameters params) {
        MmfLogger.info("SyncJobService - JobService started");
        PersistableBundle extras = params.getExtras();
        String className = extras.getString(JobIntentService.EXTRA_JOB_CLASS_NAME);
        Class<?> classNameObj = JobIntentService.getJobIntentServiceClass(className);
        Intent serviceIntent = new Intent(getApplication(), classNameObj);
        getApplication().startService(serviceIntent);

        // Returning false tells the system no work remains on this job, because the real work runs
        // in the started service.
        return false;
    }

    @Override
    public boolean onStopJob(@NonNull JobParameters params) {
        MmfLogger.info("S Health: JobService ended");
        return false;
    }
}
