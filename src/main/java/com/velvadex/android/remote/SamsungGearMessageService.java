package com.velvadex.android.remote;

import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

/**
 * The phone side of the gear-watch companion: it takes RemoteControllerService commands and relays
 * the SendToRemote* events as broadcasts of ACTION_GEAR_RELAY. The debug screen can also send a
 * free text message to the watch through it.
 */
public class SamsungGearMessageService extends RemoteControllerService {
    public static final String ACTION_GEAR_RELAY = "com.velvadex.android.remote.gear.RELAY";
    public static final String ACTION_DEBUG_MESSAGE = "com.velvadex.android.remote.gear.DEBUG_MESSAGE";
    private static final String DEBUG_EVENT = "DebugMessage";

    @Inject
    public SamsungGearMessageService() {
    }

    /** Sends message to the watch as a "DebugMessage" relay. */
    public static void sendDebugMessage(Context context, String message) {
        Intent intent = new Intent(context, SamsungGearMessageService.class);
        intent.setAction(ACTION_DEBUG_MESSAGE);
        intent.putExtra(EXTRA_DATA, message);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_DEBUG_MESSAGE.equals(intent.getAction())) {
            sendToRemote(DEBUG_EVENT, intent.getStringExtra(EXTRA_DATA));
            return START_NOT_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected String getRelayAction() {
        return ACTION_GEAR_RELAY;
    }
}
