package com.velvadex.android.remote.events.remote;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Sends the stopped workout's totals to the remote device; the heart rate and calories count only
 * when their flags are set.
 */
public class SendToRemoteStopEvent extends AbstractEvent {

    private final boolean hasHeartRate;
    private final int avgHeartRate;
    private final boolean hasUserData;
    private final int calories;
    private final Double distanceMeters;
    private final long totalMsec;
    private final double avgSpeed;

    public SendToRemoteStopEvent(boolean hasHeartRate, int avgHeartRate, boolean hasUserData, int calories, Double distanceMeters, long totalMsec, double avgSpeed) {
        this.hasHeartRate = hasHeartRate;
        this.avgHeartRate = avgHeartRate;
        this.hasUserData = hasUserData;
        this.calories = calories;
        this.distanceMeters = distanceMeters;
        this.totalMsec = totalMsec;
        this.avgSpeed = avgSpeed;
    }

    @Override
    public String getEventName() {
        return "SendToRemoteStopEvent";
    }
}
