/*
 * Carries one long distance total in meters, stored unchecked, so zero or negative values pass
 * through.
 */
package com.velvadex.android.sensor.events;

public class SensorUpdateTotalDistance {

    private long totalDistanceMeters;

    public SensorUpdateTotalDistance(long totalDistanceMeters) {
        this.totalDistanceMeters = totalDistanceMeters;
    }

    public long getTotalDistanceMeters() {
        return totalDistanceMeters;
    }
}
