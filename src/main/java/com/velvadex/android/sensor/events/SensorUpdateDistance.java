/*
 * Pairs a HwSensor reference with a long time value; neither is checked, and the getters return
 * exactly what the constructor received.
 */
package com.velvadex.android.sensor.events;

import com.velvadex.android.sensor.HwSensor;

public class SensorUpdateDistance {
    private HwSensor mSensor;
    private long mTime;

    public SensorUpdateDistance(HwSensor sensor, long time) {
        this.mSensor = sensor;
        this.mTime = time;
    }

    public HwSensor getSensor() {
        return mSensor;
    }

    public long getTime() {
        return mTime;
    }
}
