package com.velvadex.android.remote.events.remote;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Sends the average speed (metres per second) to the remote device.
 */
public class SendToRemoteAvgSpeedEvent extends AbstractEvent {

    private final float avgSpeed;

    public SendToRemoteAvgSpeedEvent(float avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    @Override
    public String getEventName() {
        return "SendToRemoteAvgSpeedEvent";
    }
}
