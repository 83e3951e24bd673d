/*
 * Reports a scroll state as a scrollable flag plus an int position, both fixed at construction; it
 * is a plain object outside the AbstractEvent hierarchy.
 */
package com.velvadex.android.event.type;

public class ScrollStateChangedEvent {
    private boolean isScrollable;
    private int position;

    public ScrollStateChangedEvent(boolean isScrollable, int position) {
        this.isScrollable = isScrollable;
        this.position = position;
    }

    public boolean isScrollable() {
        return isScrollable;
    }

    public int getPosition() {
        return position;
    }
}
