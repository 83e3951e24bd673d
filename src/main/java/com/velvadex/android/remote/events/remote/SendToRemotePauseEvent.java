package com.velvadex.android.remote.events.remote;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Tells the remote device that the recording was paused.
 */
public class SendToRemotePauseEvent extends AbstractEvent {

    @Override
    public String getEventName() {
        return "SendToRemotePauseEvent";
    }
}
