/*
 * Stand-in for the maps library (a renderer, not served by any registry): LatLng.
 */
package com.google.android.gms.maps.model;

/**
 * A point on the earth, in degrees.
 */
public final class LatLng {

    /** Latitude in degrees. */
    public final double latitude;

    /** Longitude in degrees. */
    public final double longitude;

    /** The point at latitude, longitude. */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
