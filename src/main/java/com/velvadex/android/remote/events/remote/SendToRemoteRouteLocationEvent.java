package com.velvadex.android.remote.events.remote;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Sends a point of the recorded route to the remote device.
 */
public class SendToRemoteRouteLocationEvent extends AbstractEvent {

    private final double latitude;
    private final double longitude;

    public SendToRemoteRouteLocationEvent(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String getEventName() {
        return "SendToRemoteRouteLocationEvent";
    }
}
