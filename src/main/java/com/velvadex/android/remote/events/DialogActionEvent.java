package com.velvadex.android.remote.events;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Asks the screen to show a dialog before a recording can start: location services off, power
 * save mode on, or the device clock off from network time.
 */
public class DialogActionEvent extends AbstractEvent {

    /**
     * The dialog to show.
     */
    public enum Action {
        SHOW_NO_LOC_SERVICE,
        POWER_SAVE_MODE,
        SYSTEM_CLOCK_WRONG
    }

    private final Action action;

    public DialogActionEvent(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    @Override
    public String getEventName() {
        return "DialogActionEvent";
    }
}
