package com.velvadex.android.remote.events.remote;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Tells the remote device that the stopped workout was discarded.
 */
public class SendToRemoteDiscardEvent extends AbstractEvent {

    @Override
    public String getEventName() {
        return "SendToRemoteDiscardEvent";
    }
}
