/*
 * Stand-in for the maps library (a renderer, not served by any registry): CameraPosition.
 */
package com.google.android.gms.maps.model;

/**
 * How the map's camera looks at the map.
 */
public final class CameraPosition {

    /** Zoom level. */
    public final float zoom;

    /** Tilt from straight down, in degrees. */
    public final float tilt;

    /** Direction the camera faces, in degrees clockwise from north. */
    public final float bearing;

    /** A camera at the given zoom, tilt and bearing. */
    public CameraPosition(float zoom, float tilt, float bearing) {
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
