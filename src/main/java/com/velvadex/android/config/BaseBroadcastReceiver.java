package com.velvadex.android.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * This is a simple Receiver that injects itself upon onReceive.
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver
{
    /**
     * Subclasses call this first; the application context must implement Injector, or the cast
     * throws.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        ((Injector) context.getApplicationContext()).getObjectGraph().inject(this);
    }
}
