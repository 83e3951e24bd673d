package com.velvadex.android.sensor.events;

/**
 * Class for event when cycling cadence data changes
 * Use ONLY with cycling cadence sports
 * Allows specific receiving event to handle cadence cycling sport data
 * @see SensorUpdateCadence for implementation details
 */
public class SensorUpdateCyclingCadence extends SensorUpdateCadence {

    /**
     * Adds no data. The subclass type alone lets receivers tell cycling cadence apart.
     */
    public SensorUpdateCyclingCadence( int initCad, int avgCad, int maxCad, int minCad ) {
        super( initCad, avgCad, maxCad, minCad );
    }
}
