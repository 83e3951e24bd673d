package com.velvadex.android.externalsync.backgroundjob.alarmmanager.connectivity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvadex.android.config.BaseBroadcastReceiver;

import javax.inject.Inject;

/**
 * Listens for connectivity changes while jobs wait for the network. It is enabled when a job is
 * queued offline; once the device is online it starts PendingJobIntentService, which runs the
 * queued jobs, and disables itself again.
 */
public class ConnectivityReceiver extends BaseBroadcastReceiver {

    @Inject
    ConnectivityManager connectivityManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (isDeviceOnline()) {
            context.startService(new Intent(context, PendingJobIntentService.class));
            setReceiverState(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        }
    }

    /**
     * Turns the receiver on, so the next connectivity change reaches it.
     */
    public static void enableReceiver(Context context) {
        setReceiverState(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    private static void setReceiverState(Context context, int state) {
        ComponentName receiver = new ComponentName(context, ConnectivityReceiver.class);
        context.getPackageManager().setComponentEnabledSetting(receiver, state, PackageManager.DONT_KILL_APP);
    }

    /**
     * Online as JobAlarmService counts it: a mobile or Wi-Fi network, connected or connecting.
     */
    private boolean isDeviceOnline() {
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting()
                && (netInfo.getType() == ConnectivityManager.TYPE_MOBILE || netInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }
}
