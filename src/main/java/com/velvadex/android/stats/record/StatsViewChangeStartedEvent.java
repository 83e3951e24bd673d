package com.velvadex.android.stats.record;

/**
 * Event that triggers when stat view changes its size
 */
public class StatsViewChangeStartedEvent {
    /**
     * Final, so an event always reports the state it was built with.
     */
    private final boolean expanded;

    public StatsViewChangeStartedEvent(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
