/*
 * Handles each alarm forwarded by JobAlarmReceiver. It reads the target job class and the network
 * flag from the intent extras, and reads the job id as well when the job has to wait. When the job
 * needs a network and none is usable, it records the job in the pending-job store and enables
 * ConnectivityReceiver. Otherwise it starts the job at once. The injected DAO and
 * ConnectivityManager fields back addToPendingJobQueue and isDeviceOnline.
 */
package com.velvadex.android.externalsync.backgroundjob.alarmmanager;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseIntentService;
import com.velvadex.android.dal.job.pendingjob.PendingJob;
import com.velvadex.android.dal.job.pendingjob.PendingJobsDao;
import com.velvadex.android.externalsync.backgroundjob.alarmmanager.connectivity.ConnectivityReceiver;
import com.velvadex.android.externalsync.shealth.SHealthJobIntentService;

import javax.inject.Inject;

public class JobAlarmService extends BaseIntentService {

    private static final String TAG = JobAlarmService.class.getSimpleName();

    @Inject
    PendingJobsDao pendingJobsDao;

    @Inject
    ConnectivityManager connectivityManager;

    public JobAlarmService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean jobRequiresNetwork = SHealthJobIntentService.getJobRequiresNetwork(intent.getExtras());
        Class<?> jobIntentServiceClass = SHealthJobIntentService.getJobIntentServiceClass(intent.getExtras());
        if(jobRequiresNetwork) {
            // A network job is queued only when isDeviceOnline is false; otherwise it runs exactly
            // like a job that needs no network.
            if (!isDeviceOnline(getApplicationContext())) {
                // Offline: queue the job and run it once connectivity returns
                int jobId = SHealthJobIntentService.getJobId(intent.getExtras());
                addToPendingJobQueue(jobIntentServiceClass, jobId);

                ConnectivityReceiver.enableReceiver(getApplicationContext());
            } else {
                runService(intent.getExtras());
            }
        } else {
            runService(intent.getExtras());
        }
    }

    private void runService(Bundle bundle) {
        Intent i = SHealthJobIntentService.buildIntent(getApplicationContext(), bundle);
        getApplicationContext().startService(i);
    }

    /**
     * Only mobile and Wi-Fi count as online, and a connection still being set up already counts;
     * an active ethernet connection, for example, returns false and the job is queued.
     */
    private boolean isDeviceOnline(Context context) {
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting()
                && (netInfo.getType() == ConnectivityManager.TYPE_MOBILE || netInfo.getType() == ConnectivityManager.TYPE_WIFI));
    }

    private void addToPendingJobQueue(Class<?> jobIntentServiceClass, int jobId) {
        MmfLogger.info("Add PendingJob to Database");

        // The lookup by job id keeps repeated offline alarms for one job to a single row, and the
        // class name from the first save stays.
        PendingJob dbJob = pendingJobsDao.getJobById(jobId);
        if (dbJob == null) {
            PendingJob pendingJob = new PendingJob();
            pendingJob.setPendingJobId((long)jobId);
            pendingJob.setPendingJobClass(jobIntentServiceClass.getName());
            pendingJobsDao.save(pendingJob);
        } else {
            MmfLogger.info("PendingJob already exist in Database");
        }
    }
}
