/*
 * Stand-in for the maps library (a renderer, not served by any registry): UiSettings.
 * Plain stand-in: keeps the settings the app makes; there are no controls to show.
 */
package com.google.android.gms.maps;

/**
 * The user-interface settings of one map.
 */
public final class UiSettings {

    private boolean mapToolbarEnabled = true;
    private boolean compassEnabled = true;
    private boolean allGesturesEnabled = true;

    UiSettings() {
    }

    /** Sets whether the map toolbar shows. */
    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    /** Sets whether the compass shows. */
    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    /** Sets whether all gestures (scroll, zoom, tilt, rotate) are on. */
    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
