package com.velvadex.android.remote.events.remote;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Tells the remote device that location services are off.
 */
public class SendToRemoteLocServStatEvent extends AbstractEvent {

    @Override
    public String getEventName() {
        return "SendToRemoteLocServStatEvent";
    }
}
