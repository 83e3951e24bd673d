package com.velvadex.android.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the taps on the workout notification's buttons (e.g. "pause_resume_workout") and hands
 * each to NotificationActionIntentService, which acts on the recording.
 */
public class NotificationActionBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, NotificationActionIntentService.class);
        service.setAction(intent.getAction());
        context.startService(service);
    }
}
