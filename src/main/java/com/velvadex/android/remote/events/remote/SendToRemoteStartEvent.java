/*
 * Holds the settings a recording starts with as seven final values fixed at construction, with a
 * constant event name; nothing in it changes after the constructor runs.
 */
package com.velvadex.android.remote.events.remote;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Tells the remote device that a recording started, with the display configuration.
 */
public class SendToRemoteStartEvent extends AbstractEvent {

    private final boolean isMetric;
    private final boolean hasHeartRate;
    private final boolean hasUserData;
    private final boolean preferSpeed;
    private final boolean locationAware;
    private final String actionVerb;
    private final String activityName;

    /**
     * Five boolean parameters come in a row, so swapped arguments still compile; callers must keep
     * this exact order.
     */
    public SendToRemoteStartEvent(boolean isMetric, boolean hasHeartRate, boolean hasUserData, boolean preferSpeed, boolean locationAware, String actionVerb, String activityName) {
        this.isMetric = isMetric;
        this.hasHeartRate = hasHeartRate;
        this.hasUserData = hasUserData;
        this.preferSpeed = preferSpeed;
        this.locationAware = locationAware;
        this.actionVerb = actionVerb;
        this.activityName = activityName;
    }

    @Override
    public String getEventName() {
        // A literal, so renaming the class leaves this name unchanged.
        return "SendToRemoteStartEvent";
    }
}
