package com.velvadex.android.event.type;

/**
 * Asks the map to keep the given padding, in pixels, clear of overlays such as the stats panel.
 */
public class MapPaddingEvent {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    /** Padding on each side, in pixels. */
    public MapPaddingEvent(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
