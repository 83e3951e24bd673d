/*
 * Passes each received broadcast on to AtlasWorkoutImportIntentService, copying only its action
 * and not its extras or data. It starts the service through startWakefulService so that a wake
 * lock is held while the service starts.
 */
package com.velvadex.android.device.atlas;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.velvadex.android.common.MmfLogger;

public class AtlasWorkoutImportBroadcastReceiver extends WakefulBroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        MmfLogger.debug("AtlasWorkoutImportBroadcastReceiver intent received");
        Intent service = new Intent(context, AtlasWorkoutImportIntentService.class);
        service.setAction(intent.getAction());
        startWakefulService(context, service);
    }
}
