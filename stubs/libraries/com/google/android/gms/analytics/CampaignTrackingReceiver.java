/*
 * Stand-in for the mobile analytics library (not served by any registry): the install campaign
 * receiver. Plain stand-in: no analytics are sent, so the campaign is not kept.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the install referrer broadcast.
 */
public class CampaignTrackingReceiver extends BroadcastReceiver {

    /** Takes the install broadcast; nothing is reported. */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
