/*
 * Carries four power values as strings, fixed in the constructor and exposed through getters, with
 * no setters.
 */
package com.velvadex.android.sensor.events;

/**
 * Updates for power
 */
public class SensorUpdatePower {

    private String initPower;
    private String avgPower;
    private String maxPower;
    private String minPower;

    /**
     * Arguments are taken in the order init, avg, max, min. Swapping two of them compiles without
     * error because all four share one type, so callers must keep this order.
     */
    public SensorUpdatePower(String initPower, String avgPower, String maxPower, String minPower) {
        this.initPower = initPower;
        this.avgPower = avgPower;
        this.maxPower = maxPower;
        this.minPower = minPower;
    }

    public String getInitPower() {
        return initPower;
    }

    public String getAvgPower() {
        return avgPower;
    }

    public String getMaxPower() {
        return maxPower;
    }

    public String getMinPower() {
        return minPower;
    }
}
