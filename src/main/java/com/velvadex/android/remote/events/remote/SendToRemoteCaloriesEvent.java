package com.velvadex.android.remote.events.remote;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Sends the calories burned so far to the remote device.
 */
public class SendToRemoteCaloriesEvent extends AbstractEvent {

    private final int calories;

    public SendToRemoteCaloriesEvent(int calories) {
        this.calories = calories;
    }

    @Override
    public String getEventName() {
        return "SendToRemoteCaloriesEvent";
    }
}
