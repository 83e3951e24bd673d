/*
 * Carries one HwSensorManager.ConnectionState with no sensor id, unlike SensorConnectEvent; the
 * state is fixed once the constructor stores it.
 */
package com.velvadex.android.sensor.events;

import com.velvadex.android.sensor.HwSensorManager;

public class SensorConnectButtonEvent {
    private HwSensorManager.ConnectionState mConnectionState;

    public SensorConnectButtonEvent(HwSensorManager.ConnectionState connectionState) {
        mConnectionState = connectionState;
    }

    public HwSensorManager.ConnectionState getConnectionState() {
        return mConnectionState;
    }
}
