/*
 * Carries three cadence values as private final fields with no getters, so they reach a remote
 * only through Gson serialization by field name; getEventName() supplies the name the relay sends.
 */
package com.velvadex.android.remote.events.remote;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Sends the current, average and maximum cadence to the remote device.
 */
public class SendToRemoteCadenceEvent extends AbstractEvent {

    private final int currentCadence;
    private final int avgCadence;
    private final int maxCadence;

    public SendToRemoteCadenceEvent(int currentCadence, int avgCadence, int maxCadence) {
        this.currentCadence = currentCadence;
        this.avgCadence = avgCadence;
        this.maxCadence = maxCadence;
    }

    @Override
    public String getEventName() {
        return "SendToRemoteCadenceEvent";
    }
}
