package com.ua.zenvenix.internal.gcm.receivers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.ua.zenvenix.UaLog;

import java.util.List;

/**
 * Receives GCM's broadcasts and hands each, under a wake lock, to the app's service that handles
 * the same action (a GcmIntentService subclass), which releases the lock with
 * completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent query = new Intent(intent.getAction()).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services == null || services.isEmpty()) {
            UaLog.error("GcmBroadcastReceiver: no service handles " + intent.getAction());
            return;
        }
        ComponentName component = new ComponentName(context.getPackageName(), services.get(0).serviceInfo.name);
        startWakefulService(context, intent.setComponent(component));
        setResultCode(Activity.RESULT_OK);
    }
}
