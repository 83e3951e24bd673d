package com.velvadex.android.sensor.events;

/**
 * Class for event when running stride data changes
 * Use ONLY with running stride sports
 * Allows specific receiving event to handle stride running sport data
 * @see SensorUpdateCadence for implementation details
 */
public class SensorUpdateStrideCadence extends SensorUpdateCadence{

    /**
     * Adds no data. The subclass type alone marks cadence from running stride sports.
     */
    public SensorUpdateStrideCadence( int initCad, int avgCad, int maxCad, int minCad ) {
        super( initCad, avgCad, maxCad, minCad );
    }
}
