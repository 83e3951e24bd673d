package com.velvadex.android.remote.events.remote;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Asks for the configuration to be sent to the remote device again after the unit system changed.
 */
public class SendToRemoteMetricChangedEvent extends AbstractEvent {

    @Override
    public String getEventName() {
        return "SendToRemoteMetricChangedEvent";
    }
}
