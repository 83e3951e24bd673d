package com.velvadex.android.stats.record;

/**
 * Event that triggers when stat view changes its size ended
 */
public class StatsViewChangeEndedEvent {
    /**
     * Final, so an event always reports the state it was built with.
     */
    private final boolean expanded;

    public StatsViewChangeEndedEvent(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
