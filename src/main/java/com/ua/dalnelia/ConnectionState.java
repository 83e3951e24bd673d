package com.ua.dalnelia;

/**
 * States of a device connection. The values are the device statuses that
 * BleUtil.getDeviceStatusFromBluetoothProfileStatus gives; anything else is UNKNOWN.
 */
public enum ConnectionState {
    DISCONNECTED(0),
    CONNECTING(1),
    CONNECTED(2),
    DISCONNECTING(3),
    UNKNOWN(-1);

    public final int value;

    ConnectionState(int value) {
        this.value = value;
    }

    public static ConnectionState fromValue(int value) {
        for (ConnectionState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return UNKNOWN;
    }
}
