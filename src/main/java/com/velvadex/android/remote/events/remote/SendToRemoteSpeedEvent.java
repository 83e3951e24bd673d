package com.velvadex.android.remote.events.remote;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Sends the current, average and maximum speed (metres per second) to the remote device.
 */
public class SendToRemoteSpeedEvent extends AbstractEvent {

    private final float speedCur;
    private final float speedAvg;
    private final float speedMax;

    public SendToRemoteSpeedEvent(float speedCur, float speedAvg, float speedMax) {
        this.speedCur = speedCur;
        this.speedAvg = speedAvg;
        this.speedMax = speedMax;
    }

    @Override
    public String getEventName() {
        return "SendToRemoteSpeedEvent";
    }
}
