package com.velvadex.android.sensor.events;

/**
 * Abstract event class for cadence updates
 * Handle specific cadence sports updates
 * Provide general default data variables definition
 */
public abstract class SensorUpdateCadence {

    private int initCad;
    private int avgCad;
    private int maxCad;
    private int minCad;

    /**
     * Values are stored unchecked, so nothing keeps min at or below avg and max. Subclasses only
     * mark the sport.
     */
    public SensorUpdateCadence( int initCad, int avgCad, int maxCad, int minCad ) {
        this.initCad = initCad;
        this.avgCad = avgCad;
        this.maxCad = maxCad;
        this.minCad = minCad;
    }

    public int getInitCad() {
        return initCad;
    }

    public int getAvgCad() {
        return avgCad;
    }

    public int getMaxCad() {
        return maxCad;
    }

    public int getMinCad() {
        return minCad;
    }
}
