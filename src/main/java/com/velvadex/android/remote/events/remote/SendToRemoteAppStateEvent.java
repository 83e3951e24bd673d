package com.velvadex.android.remote.events.remote;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Tells the remote device that the user signed in or out.
 */
public class SendToRemoteAppStateEvent extends AbstractEvent {

    @Override
    public String getEventName() {
        return "SendToRemoteAppStateEvent";
    }
}
