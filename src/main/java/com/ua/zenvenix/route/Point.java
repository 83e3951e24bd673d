package com.ua.zenvenix.route;

import com.google.gson.annotations.SerializedName;

/**
 * One point of a route: coordinates, elevation and the distance from the start.
 */
public class Point {

    @SerializedName("lat")
    Double latitude;
    @SerializedName("lng")
    Double longitude;
    @SerializedName("elevation")
    Double elevation;
    @SerializedName("dis")
    Double distanceFromStart;

    public Point() {
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getElevation() {
        return elevation;
    }
}
