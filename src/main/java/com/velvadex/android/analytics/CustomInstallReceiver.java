/*
 * Handles the install broadcast by passing the context and intent unchanged to a new Google
 * Analytics CampaignTrackingReceiver, which does the campaign tracking.
 */
package com.velvadex.android.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

/**
 * Used to initiate the google analytics campaign tracking install
 */
public class CustomInstallReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        new CampaignTrackingReceiver().onReceive(context, intent);
    }
}
