package com.velvadex.android.remote.events.remote;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Sends the current, average and maximum power (watts) to the remote device.
 */
public class SendToRemotePowerEvent extends AbstractEvent {

    private final int currentPower;
    private final int avgPower;
    private final int maxPower;

    public SendToRemotePowerEvent(int currentPower, int avgPower, int maxPower) {
        this.currentPower = currentPower;
        this.avgPower = avgPower;
        this.maxPower = maxPower;
    }

    @Override
    public String getEventName() {
        return "SendToRemotePowerEvent";
    }
}
