package com.velvadex.android.remote.events;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Posted when a remote device connects or disconnects, so the watch icon is redrawn from
 * RemoteManager.isWatchConnected().
 */
public class UpdateWatchIconEvent extends AbstractEvent {

    @Override
    public String getEventName() {
        return "UpdateWatchIconEvent";
    }
}
