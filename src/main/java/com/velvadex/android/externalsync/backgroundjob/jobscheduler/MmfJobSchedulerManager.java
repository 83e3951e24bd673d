/*
 * Schedules background work through the platform JobScheduler. Each job targets MmfJobService and
 * carries the name of a service class in its extras, and MmfJobService reads that name back to
 * start the service when the job fires. The service is also started immediately when a job is
 * first scheduled. A job id acts as the key: scheduling an id that is already pending does
 * nothing, and cancelJob removes a job by the same id.
 */
package com.velvadex.android.externalsync.backgroundjob.jobscheduler;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.support.annotation.RequiresApi;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.externalsync.backgroundjob.JobIntentService;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class schedules and manages JobService instances that will run in the background.  Each JobService will launch a JobIntentService
 * that is responsible for doing any long running work in the background asynchronously.
 */
@Singleton
public class MmfJobSchedulerManager {

    @Inject
    @ForApplication
    Context appContext;

    /**
     * Requires API 21 or later. runPeriodicIntervals is passed to setPeriodic as a period in
     * milliseconds, and 0 means a one-shot job.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void scheduleJob( Class<?> jobIntentServiceClass, int jobId, int runPeriodicIntervals, boolean requireNetwork ) {
        JobScheduler mJobScheduler = (JobScheduler) appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // When the id is already pending, the whole call is a no-op, so the service is not started
        // a second time either.
        if(!isJobPending(mJobScheduler, jobId) ) {
            // Start the service right away, before the job itself is scheduled
            Intent serviceIntent = new Intent(appContext, jobIntentServiceClass);
            appContext.startService(serviceIntent);
            ComponentName mServiceComponent = new ComponentName(appContext, MmfJobService.class);
            JobInfo.Builder builder = new JobInfo.Builder(jobId, mServiceComponent);
            if( runPeriodicIntervals != 0 )
                builder.setPeriodic(runPeriodicIntervals);
            if( requireNetwork )
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

            PersistableBundle bundle = new PersistableBundle();
            // Only the class name is stored because a PersistableBundle holds simple values;
            // MmfJobService turns it back into a class.
            bundle.putString(JobIntentService.EXTRA_JOB_CLASS_NAME, jobIntentServiceClass.getName());
            builder.setExtras(bundle);

            MmfLogger.info("MmfJobSchedulerManager - Schedule sync job");
            mJobScheduler.schedule(builder.build());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean isJobPending(JobScheduler jobScheduler, int jobId) {
        boolean isPending = false;
        // Scans the pending jobs of this app one by one and returns true on the first id match.
        List<JobInfo> pendingJobs = jobScheduler.getAllPendingJobs();

        for (JobInfo jobInfo : pendingJobs ) {
            int nPendingJobId = jobInfo.getId();
            if( nPendingJobId == jobId)
            {
                isPending = true;
                break;
            }
        }
        return isPending;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void cancelJob( int jobId ) {
        JobScheduler mJobScheduler = (JobScheduler) appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        mJobScheduler.cancel(jobId);
    }
}
