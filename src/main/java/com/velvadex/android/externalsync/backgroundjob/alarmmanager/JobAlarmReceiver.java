/*
 * Receives alarm broadcasts and passes each alarm's extras to JobAlarmService in an intent built
 * by SHealthJobIntentService.buildIntent.
 */
package com.velvadex.android.externalsync.backgroundjob.alarmmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvadex.android.externalsync.shealth.SHealthJobIntentService;

public class JobAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = JobAlarmReceiver.class.getSimpleName();

    public static final String ACTION = "com.velvadex.android.externalsync.backgroundjob.alarmmanager.alarm";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = SHealthJobIntentService.buildIntent(context, intent.getExtras(), JobAlarmService.class);
        // JobAlarmService decides whether the job starts now or waits for a network connection.
        context.startService(i);
    }
}
