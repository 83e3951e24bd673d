/*
 * Stand-in for the sensor connector's connection to one sensor, which no registry serves. It
 * replaces com.wahoofitness.connector.conn.connections.SensorConnection: reports its state and the
 * capabilities of the sensor, whose readings a test or the start command delivers.
 */
package com.wahoofitness.connector.conn.connections;

import com.wahoofitness.connector.HardwareConnectorEnums;
import com.wahoofitness.connector.capabilities.Capability;
import com.wahoofitness.connector.conn.connections.params.ConnectionParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The connection to one sensor. Once connected it tells its listeners of each capability the
 * sensor has.
 */
public class SensorConnection {

    /** Receives the connection's state changes and the capabilities found. */
    public interface Listener {
        void onSensorConnectionStateChanged(SensorConnection sensorConnection,
                                            HardwareConnectorEnums.SensorConnectionState state);

        void onSensorConnectionError(SensorConnection sensorConnection,
                                     HardwareConnectorEnums.SensorConnectionError error);

        void onNewCapabilityDetected(SensorConnection sensorConnection, Capability.CapabilityType capabilityType);

        void onFirmwareUpdateRequired(SensorConnection sensorConnection, String btleFirmwareVersion,
                                      String antFirmwareVersion);
    }

    /** Observes the connecting and disconnecting of sensors. */
    public interface Observer {
        void onDeviceConnecting(SensorConnection connection);

        void onDeviceConnected(SensorConnection connection);

        void onDeviceDisconnecting(SensorConnection connection);

        void onDeviceDisconnected(SensorConnection connection);

        void onDeviceDisconnectRequested(SensorConnection connection);

        void onFirmwareUpdateRequired(SensorConnection connection, String currFwRev, String minFwRev);
    }

    private final ConnectionParams connectionParams;
    private final List<Capability> capabilities;
    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    /** A connection, not yet connected, to the sensor with these params and capabilities. */
    public SensorConnection(ConnectionParams connectionParams, List<Capability> capabilities) {
        this.connectionParams = connectionParams;
        this.capabilities = new ArrayList<>(capabilities);
    }

    public ConnectionParams getConnectionParams() {
        return connectionParams;
    }

    public String getDeviceName() {
        return connectionParams.getName();
    }

    /** The sensor's capability of the given kind, or null when it has none. */
    public Capability getCurrentCapability(Capability.CapabilityType capabilityType) {
        for (Capability capability : capabilities) {
            if (capability.getCapabilityType() == capabilityType) {
                return capability;
            }
        }
        return null;
    }

    /** Adds a listener; adding one twice keeps it once. */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Reports the connection as connected, then each capability of the sensor. */
    public void connect() {
        for (Listener listener : listeners) {
            listener.onSensorConnectionStateChanged(this, HardwareConnectorEnums.SensorConnectionState.CONNECTED);
        }
        for (Capability capability : capabilities) {
            for (Listener listener : listeners) {
                listener.onNewCapabilityDetected(this, capability.getCapabilityType());
            }
        }
    }

    /** Reports the connection as disconnected. */
    public void disconnect() {
        for (Listener listener : listeners) {
            listener.onSensorConnectionStateChanged(this, HardwareConnectorEnums.SensorConnectionState.DISCONNECTED);
        }
    }
}
