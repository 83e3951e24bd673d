/*
 * Carries four float speed values, unlike the string-based heart-rate and power events, so
 * receivers format them for display themselves. The constructor stores them as given, including
 * NaN or negative values.
 */
package com.velvadex.android.sensor.events;

public class SensorUpdateSpeed {
    private float initSpeed, avgSpeed, maxSpeed, minSpeed;

    public SensorUpdateSpeed(float initSpeed, float avgSpeed, float maxSpeed, float minSpeed) {
        this.initSpeed = initSpeed;
        this.avgSpeed = avgSpeed;
        this.maxSpeed = maxSpeed;
        this.minSpeed = minSpeed;
    }

    public float getInitSpeed() {
        return initSpeed;
    }

    public float getAvgSpeed() {
        return avgSpeed;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public float getMinSpeed() {
        return minSpeed;
    }
}
