/*
 * Stand-in for the radio sensor connector, which no registry serves. It replaces
 * com.wahoofitness.connector.HardwareConnector with a device stand-in: no radio is used; it
 * discovers and connects the sensors a test or the start command registers with registerSensor.
 */
package com.wahoofitness.connector;

import android.os.Handler;
import android.os.Looper;

import com.wahoofitness.connector.capabilities.Capability;
import com.wahoofitness.connector.conn.connections.SensorConnection;
import com.wahoofitness.connector.conn.connections.params.ConnectionParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds and connects sensors. The sensors are the ones registered with registerSensor; their
 * readings are handed to their capabilities' deliver methods.
 */
public class HardwareConnector {

    /** Receives connector state and sensors connected or disconnected. */
    public interface Listener {
        void connectorStateChanged(HardwareConnectorTypes.NetworkType networkType,
                                   HardwareConnectorEnums.HardwareConnectorState connectorState);

        void connectedSensor(SensorConnection sensorConnection);

        void disconnectedSensor(SensorConnection sensorConnection);
    }

    /** Receives the sensors a discovery finds. */
    public interface DiscoveryListener {
        void onDeviceDiscovered(ConnectionParams connectionParams);
    }

    /** A registered sensor. */
    private static class Sensor {
        final ConnectionParams params;
        final List<Capability> capabilities;

        Sensor(ConnectionParams params, List<Capability> capabilities) {
            this.params = params;
            this.capabilities = capabilities;
        }
    }

    /** Registered sensors by id, in registration order. */
    private static final Map<String, Sensor> SENSORS = new LinkedHashMap<>();

    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> discovered = new HashSet<>();
    private final List<SensorConnection> connections = new ArrayList<>();

    /**
     * Makes a sensor with the given params and capabilities available to discovery and
     * connection. A second registration with the same id replaces the first.
     */
    public static void registerSensor(ConnectionParams params, Capability... capabilities) {
        synchronized (SENSORS) {
            SENSORS.put(params.getId(), new Sensor(params, Arrays.asList(capabilities)));
        }
    }

    /** Removes every registered sensor. */
    public static void clearSensors() {
        synchronized (SENSORS) {
            SENSORS.clear();
        }
    }

    public HardwareConnector(Listener listener) {
        this.listener = listener;
    }

    /** Reports each registered sensor this connector has not reported yet. */
    public void startDiscovery(DiscoveryListener discoveryListener) {
        List<ConnectionParams> found = new ArrayList<>();
        synchronized (SENSORS) {
            for (Sensor sensor : SENSORS.values()) {
                ConnectionParams params = sensor.params;
                if (discovered.add(params.getId())) {
                    found.add(params);
                }
            }
        }
        for (ConnectionParams params : found) {
            discoveryListener.onDeviceDiscovered(params);
        }
    }

    /**
     * Connects to the registered sensor with the params' id, or returns null when none is
     * registered. The connection, and then each capability, is reported on the main thread after
     * this returns.
     */
    public SensorConnection requestSensorConnection(ConnectionParams params,
                                                    SensorConnection.Listener connectionListener) {
        Sensor sensor;
        synchronized (SENSORS) {
            sensor = SENSORS.get(params.getId());
        }
        if (sensor == null) {
            return null;
        }
        final SensorConnection connection = new SensorConnection(sensor.params, sensor.capabilities);
        connection.addListener(connectionListener);
        connections.add(connection);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connections.contains(connection)) {
                    connection.connect();
                    listener.connectedSensor(connection);
                }
            }
        });
        return connection;
    }

    /** Disconnects every sensor at once, reporting each, and forgets what was discovered. */
    public void shutdown() {
        List<SensorConnection> open = new ArrayList<>(connections);
        connections.clear();
        discovered.clear();
        for (SensorConnection connection : open) {
            connection.disconnect();
            listener.disconnectedSensor(connection);
        }
    }
}
