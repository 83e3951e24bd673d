package com.velvadex.android.remote.events.remote;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Sends the current, average and maximum heart rate and the heart rate zone (1 to 5) to the remote
 * device.
 */
public class SendToRemoteHeartRateEvent extends AbstractEvent {

    private final int currentHeartRate;
    private final int avgHeartRate;
    private final int maxHeartRate;
    private final int heartZone;

    public SendToRemoteHeartRateEvent(int currentHeartRate, int avgHeartRate, int maxHeartRate, int heartZone) {
        this.currentHeartRate = currentHeartRate;
        this.avgHeartRate = avgHeartRate;
        this.maxHeartRate = maxHeartRate;
        this.heartZone = heartZone;
    }

    @Override
    public String getEventName() {
        return "SendToRemoteHeartRateEvent";
    }
}
