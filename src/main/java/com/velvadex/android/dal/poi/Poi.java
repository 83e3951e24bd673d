package com.velvadex.android.dal.poi;

/**
 * A point of interest placed on the map: where it is, what it is called and its kind.
 */
public class Poi {

    private final double latitude;
    private final double longitude;
    private final String name;
    private final PoiType type;

    /** A point of interest at the given place. */
    public Poi(double latitude, double longitude, String name, PoiType type) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.type = type;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public PoiType getType() {
        return type;
    }
}
