/*
 * Stand-in for the maps library (a renderer, not served by any registry): CameraPosition.
 */
package com.google.android.gms.maps.model;

/**
 * How the map's camera looks at the map.
 */
public final class CameraPosition {

    /** The point the camera looks at. */
    public final LatLng target;

    /** Zoom level. */
    public final float zoom;

    /** Tilt from straight down, in degrees. */
    public final float tilt;

    /** Direction the camera faces, in degrees clockwise from north. */
    public final float bearing;

    /** A camera at the given zoom, tilt and bearing, looking at 0,0. */
    public CameraPosition(float zoom, float tilt, float bearing) {
        this(new LatLng(0, 0), zoom, tilt, bearing);
    }

    /** A camera looking at target with the given zoom, tilt and bearing. */
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
