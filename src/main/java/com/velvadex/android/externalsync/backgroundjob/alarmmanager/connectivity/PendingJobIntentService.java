/*
 * Starts the service of every queued pending job that has an id and a resolvable class name. It
 * then calls resetAll on the pending-job store.
 */
package com.velvadex.android.externalsync.backgroundjob.alarmmanager.connectivity;

import android.content.Intent;

import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.BaseIntentService;
import com.velvadex.android.dal.job.pendingjob.PendingJob;
import com.velvadex.android.dal.job.pendingjob.PendingJobsDao;
import com.velvadex.android.externalsync.backgroundjob.JobIntentService;

import java.util.List;

import javax.inject.Inject;

public class PendingJobIntentService extends BaseIntentService {

    @Inject
    PendingJobsDao pendingJobsDao;

    public PendingJobIntentService() {
        super(PendingJobIntentService.class.getSimpleName());
    }

    /**
     * Fields are injected before super.onCreate, and onHandleIntent relies on pendingJobsDao being
     * set.
     */
    @Override
    public void onCreate() {
        ((BaseApplication) getApplicationContext()).getObjectGraph().inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        List<PendingJob> pendingJobs = pendingJobsDao.getAllJobs();
        for (PendingJob pendingJob : pendingJobs) {
            if (pendingJob.getPendingJobId() != null) {
                String pendingJobIntentServiceClassName = pendingJob.getPendingJobClass();
                Class<?> jobIntentServiceClass = JobIntentService.getJobIntentServiceClass(pendingJobIntentServiceClassName);
                if (jobIntentServiceClass != null) {
                    // The started intent carries no extras, so the job id and network flag saved
                    // on the alarm path are not passed on.
                    Intent i = new Intent(getApplicationContext(), jobIntentServiceClass);
                    getApplication().startService(i);
                }
            }
        }
        // Called once after the loop. This includes rows skipped for a null id or an unknown
        // class, and also the case where the list is empty.
        pendingJobsDao.resetAll();
    }
}
