/*
 * Holds one boolean, startedByRemote, that is set only in the constructor and has no setter; the
 * class does not extend AbstractEvent.
 */
package com.velvadex.android.event.type;

public class RecordSavedEvent {
    private boolean startedByRemote;

    public RecordSavedEvent(boolean startedByRemote) {
        this.startedByRemote = startedByRemote;
    }

    public boolean isStartedByRemote() {
        return startedByRemote;
    }
}
