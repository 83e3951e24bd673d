/*
 * Schedules and cancels AlarmManager alarms that broadcast to JobAlarmReceiver.
 * constructAlarmIntent builds the intent with the job class name, id and network flag.
 * scheduleAlarm and cancelAlarm wrap that intent in a broadcast PendingIntent whose request code
 * is the job id. Scheduling is skipped while a matching PendingIntent already exists.
 */
package com.velvadex.android.externalsync.backgroundjob.alarmmanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.externalsync.backgroundjob.JobIntentService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MmfAlarmManager {

	@Inject @ForApplication
	Context appContext;

	public void scheduleAlarm(Class<?> jobIntentServiceClass, int jobId, int runPeriodicIntervals,
							  boolean requiresNetwork) {

		Intent intent = constructAlarmIntent(jobIntentServiceClass, jobId, requiresNetwork);
		// PendingIntent matching ignores extras, so the job id request code is what separates one
		// job's alarm from another's.
		if(!isAlarmPending(intent)){
			PendingIntent contentIntent = PendingIntent.getBroadcast(appContext, jobId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			long firstMillis = System.currentTimeMillis();
			AlarmManager alarm = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
			// The interval is in milliseconds: 3600000 repeats roughly hourly starting now, while
			// 0 fires once immediately; RTC alarms do not wake a sleeping device.
			if (runPeriodicIntervals != 0) {
				alarm.setInexactRepeating(AlarmManager.RTC, firstMillis, runPeriodicIntervals, contentIntent);
			} else {
				// One time call.
				alarm.set(AlarmManager.RTC, firstMillis, contentIntent);
			}
		}
	}

	private boolean isAlarmPending(Intent intent){

		PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, intent.getExtras().getInt(JobIntentService.EXTRA_JOB_ID), intent, PendingIntent.FLAG_NO_CREATE);
		return pendingIntent != null;
	}

	public void cancelAlarm(Intent intent) {
		PendingIntent pIntent = PendingIntent.getBroadcast(appContext, intent.getExtras().getInt(JobIntentService.EXTRA_JOB_ID), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(pIntent);
		// Cancelling the PendingIntent as well makes isAlarmPending return false afterwards, so a
		// later scheduleAlarm for the same job id sets it again.
		pIntent.cancel();
	}

	public Intent constructAlarmIntent(Class<?> jobIntentServiceClass, int jobId, boolean requiresNetwork) {
		Intent intent = new Intent(appContext, JobAlarmReceiver.class);
		intent.putExtra(JobIntentService.EXTRA_JOB_CLASS_NAME, jobIntentServiceClass.getName());
		intent.putExtra(JobIntentService.EXTRA_JOB_ID, jobId);
		intent.putExtra(JobIntentService.EXTRA_JOB_REQUIRES_NETWORK, requiresNetwork);

		return intent;
	}
}
