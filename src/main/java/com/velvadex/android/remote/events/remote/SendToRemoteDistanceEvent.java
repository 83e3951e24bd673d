package com.velvadex.android.remote.events.remote;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Sends the distance so far (metres) to the remote device.
 */
public class SendToRemoteDistanceEvent extends AbstractEvent {

    private final float distanceMeters;

    public SendToRemoteDistanceEvent(float distanceMeters) {
        this.distanceMeters = distanceMeters;
    }

    @Override
    public String getEventName() {
        return "SendToRemoteDistanceEvent";
    }
}
