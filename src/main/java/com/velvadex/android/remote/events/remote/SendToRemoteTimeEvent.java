package com.velvadex.android.remote.events.remote;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Sends the recorded time (milliseconds) to the remote device.
 */
public class SendToRemoteTimeEvent extends AbstractEvent {

    private final long totalMsec;

    public SendToRemoteTimeEvent(long totalMsec) {
        this.totalMsec = totalMsec;
    }

    @Override
    public String getEventName() {
        return "SendToRemoteTimeEvent";
    }
}
