package com.velvadex.android.event.type;

/**
 * Posted when the user taps the map, with the point tapped.
 */
public class MapClickEvent {

    private final double lat;
    private final double lon;

    /** A tap at the given latitude and longitude. */
    public MapClickEvent(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    /** Latitude of the tap. */
    public double getLat() {
        return lat;
    }

    /** Longitude of the tap. */
    public double getLon() {
        return lon;
    }
}
