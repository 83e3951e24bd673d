/*
 * Carries four heart-rate values as already formatted strings, so receivers can show them without
 * conversion. They are set only in the constructor, in the order initHr, avgHr, maxHr, minHr.
 */
package com.velvadex.android.sensor.events;

public class SensorUpdateHeartRate {
    private String initHr, avgHr, maxHr, minHr;

    public SensorUpdateHeartRate(String initHr, String avgHr, String maxHr, String minHr) {
        this.initHr = initHr;
        this.avgHr = avgHr;
        this.maxHr = maxHr;
        this.minHr = minHr;
    }

    public String getInitHr() {
        return initHr;
    }

    public String getAvgHr() {
        return avgHr;
    }

    public String getMaxHr() {
        return maxHr;
    }

    public String getMinHr() {
        return minHr;
    }
}
