/*
 * Stand-in for the mobile ads library (not served by any registry): AdSize.
 * Plain stand-in: a banner size in dp, or the full-width / auto-height markers.
 */
package com.google.android.gms.ads;

import android.view.ViewGroup;

/**
 * Size of a banner in dp. FULL_WIDTH and AUTO_HEIGHT are markers, not dp values; the app uses
 * AUTO_HEIGHT directly as a layout height, so it is WRAP_CONTENT's value.
 */
public final class AdSize {

    /** Width marker: as wide as the screen. */
    public static final int FULL_WIDTH = ViewGroup.LayoutParams.MATCH_PARENT;

    /** Height marker: as high as the ad needs. */
    public static final int AUTO_HEIGHT = ViewGroup.LayoutParams.WRAP_CONTENT;

    /** A banner as wide as the screen, as high as the ad needs. */
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    private final int width;
    private final int height;

    /** A size of width by height dp (or the markers). */
    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
