/*
 * Pairs an int sensor id with a HwSensorManager.ConnectionState so a receiver can tell which
 * sensor changed state. Both values are set only in the constructor and exposed through getters.
 */
package com.velvadex.android.sensor.events;

import com.velvadex.android.sensor.HwSensorManager;

public class SensorConnectEvent {
    /**
     * Stored as given with no validation, so zero or negative ids pass through unchanged.
     */
    private int sensorId;
    private HwSensorManager.ConnectionState connectionState;

    public SensorConnectEvent(int sensorId, HwSensorManager.ConnectionState connectionState) {
        this.sensorId = sensorId;
        this.connectionState = connectionState;
    }

    public int getSensorId() {
        return sensorId;
    }

    public HwSensorManager.ConnectionState getConnectionState() {
        return connectionState;
    }
}
