package com.velvadex.android.remote.events.remote;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Tells the remote device whether the GPS has a fix.
 */
public class SendToRemoteGpsStatusWarningEvent extends AbstractEvent {

    private final boolean hasFix;

    public SendToRemoteGpsStatusWarningEvent(boolean hasFix) {
        this.hasFix = hasFix;
    }

    @Override
    public String getEventName() {
        return "SendToRemoteGpsStatusWarningEvent";
    }
}
