/*
 * Stand-in for the sensor connector's state enums, which no registry serves. It replaces
 * com.wahoofitness.connector.HardwareConnectorEnums.
 */
package com.wahoofitness.connector;

/**
 * States and errors the connector reports.
 */
public final class HardwareConnectorEnums {

    private HardwareConnectorEnums() {
    }

    /** State of the connection to one sensor. */
    public enum SensorConnectionState {
        CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED
    }

    /** Errors of a sensor connection; this stand-in reports none. */
    public enum SensorConnectionError {
    }

    /** State of a radio network; this stand-in reports none. */
    public enum HardwareConnectorState {
    }
}
