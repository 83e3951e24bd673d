package com.velvadex.android.remote.events.remote;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Sends the latest raw location and its accuracy (metres) to the remote device.
 */
public class SendToRemoteRawLocationEvent extends AbstractEvent {

    private final double latitude;
    private final double longitude;
    private final float accuracy;

    public SendToRemoteRawLocationEvent(double latitude, double longitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    @Override
    public String getEventName() {
        return "SendToRemoteRawLocationEvent";
    }
}
