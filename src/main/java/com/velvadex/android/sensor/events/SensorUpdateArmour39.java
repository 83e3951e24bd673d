/*
 * Snapshots one Armour39Data reading into ten final strings when constructed, so later changes to
 * the data object do not alter this event. Nine values are converted with String.valueOf, while
 * willpower takes the data object's own formatted text. Receivers get display-ready strings and
 * never see the numbers themselves.
 */
package com.velvadex.android.sensor.events;

import com.velvadex.android.sensor.btle.Armour39Data;

/**
 * Sensor type: Armour39
 * Event carrying Armour39 sensor data as display strings
 */
public class SensorUpdateArmour39 {

    private final String initHr;
    private final String avgHr;
    private final String maxHr;
    private final String minHr;
    private final String steps;
    private final String posture;
    private final String stride;
    private final String calories;
    private final String willpower;
    private final String intensity;

    /**
     * The data argument must not be null, or the first getter call throws NullPointerException. If
     * a getter returns an object rather than a primitive, String.valueOf turns a null result into
     * the text "null".
     */
    public SensorUpdateArmour39( final Armour39Data data ) {
        this.initHr = String.valueOf(data.getCurrentHeartRate());
        this.avgHr = String.valueOf(data.getBpmAvg());
        this.maxHr = String.valueOf(data.getBpmMax());
        this.minHr = String.valueOf(data.getBpmMin());
        this.steps = String.valueOf(data.getSteps());
        this.posture = String.valueOf(data.getPosture());
        this.stride = String.valueOf(data.getStride());
        this.calories = String.valueOf(data.getCalories());
        // Willpower is the only value taken as ready-made text, so its format comes from
        // Armour39Data rather than from String.valueOf here.
        this.willpower = data.getFormattedWillpower();
        this.intensity = String.valueOf(data.getIntensity());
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

    public String getCalories() {
        return calories;
    }

    public String getPosture() {
        return posture;
    }

    public String getStride() {
        return stride;
    }

    public String getSteps() {
        return steps;
    }

    public String getWillpower() {
        return willpower;
    }

    public String getIntensity() {
        return intensity;
    }
}
