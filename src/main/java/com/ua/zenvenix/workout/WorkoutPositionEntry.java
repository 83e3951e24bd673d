/*
 * Holds one position sample beside its offset. Elevation is a nullable Double, so an unknown
 * elevation stays distinct from zero. TimeSeriesDataAdapter leaves the elevation key out when it
 * is null and reads a missing or null key back as null.
 */
package com.ua.zenvenix.workout;

/**
 * Where the workout was: coordinates and, when known, elevation in meters.
 */
public class WorkoutPositionEntry extends BaseTimeSeriesEntry {

    private final double latitude;
    private final double longitude;
    private final Double elevation;

    public WorkoutPositionEntry(double offset, double latitude, double longitude, Double elevation) {
        super(offset);
        this.latitude = latitude;
        this.longitude = longitude;
        this.elevation = elevation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Double getElevation() {
        return elevation;
    }
}
