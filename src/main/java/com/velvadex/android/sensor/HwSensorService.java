package com.velvadex.android.sensor;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.wahoofitness.connector.HardwareConnector;
import com.wahoofitness.connector.HardwareConnectorEnums;
import com.wahoofitness.connector.HardwareConnectorTypes;
import com.wahoofitness.connector.conn.connections.SensorConnection;
import com.wahoofitness.connector.conn.connections.params.ConnectionParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bound service that owns the sensor hardware connector. It discovers sensors, announces each
 * discovered one (and signal changes) as an in-process broadcast that a
 * {@link DiscoveryIntentListener} receives, and connects the sensors it is asked for.
 */
public class HwSensorService extends Service {

    /** Broadcast when discovery finds a new sensor. */
    public static final String ACTION_DEVICE_DISCOVERED = "com.velvadex.android.sensor.ACTION_DEVICE_DISCOVERED";
    /** Broadcast when a discovered sensor is seen again with another signal strength. */
    public static final String ACTION_DISCOVERED_DEVICE_RSSI_CHANGED = "com.velvadex.android.sensor.ACTION_DISCOVERED_DEVICE_RSSI_CHANGED";
    /** Extra of both broadcasts: the id of the sensor's connection params. */
    public static final String EXTRA_CONNECTION_PARAMS_ID = "connectionParamsId";

    private final IBinder binder = new HwSensorServiceBinder();

    /** Discovered sensors by connection params id, in discovery order. */
    private final Map<String, ConnectionParams> discovered = new LinkedHashMap<>();

    private HardwareConnector hardwareConnector;

    private final HardwareConnector.Listener connectorListener = new HardwareConnector.Listener() {
        @Override
        public void connectorStateChanged(HardwareConnectorTypes.NetworkType networkType,
                                          HardwareConnectorEnums.HardwareConnectorState connectorState) {
        }

        @Override
        public void connectedSensor(SensorConnection sensorConnection) {
        }

        @Override
        public void disconnectedSensor(SensorConnection sensorConnection) {
        }
    };

    private final HardwareConnector.DiscoveryListener discoveryListener = new HardwareConnector.DiscoveryListener() {
        @Override
        public void onDeviceDiscovered(ConnectionParams connectionParams) {
            ConnectionParams known = discovered.put(connectionParams.getId(), connectionParams);
            if (known == null) {
                announce(ACTION_DEVICE_DISCOVERED, connectionParams.getId());
            } else if (known.getRssi() != connectionParams.getRssi()) {
                announce(ACTION_DISCOVERED_DEVICE_RSSI_CHANGED, connectionParams.getId());
            }
        }
    };

    /** Hands bound clients this service. */
    public class HwSensorServiceBinder extends Binder {
        public HwSensorService getService() {
            return HwSensorService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        hardwareConnector = new HardwareConnector(connectorListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        disconnectAllSensors();
        super.onDestroy();
    }

    /** Looks for sensors; each one found is announced once. */
    public void startDiscovery() {
        connector().startDiscovery(discoveryListener);
    }

    /** The sensors discovered since the last disconnect of all sensors. */
    public Collection<ConnectionParams> getDiscoveredConnectionParams() {
        return new ArrayList<>(discovered.values());
    }

    /**
     * Connects a discovered sensor. The listener hears the connection's state and capabilities.
     *
     * @return the connection, or null when the sensor can't be reached
     */
    public SensorConnection connectSensor(ConnectionParams params, SensorConnection.Listener listener) {
        return connector().requestSensorConnection(params, listener);
    }

    /** Disconnects every sensor and forgets what was discovered. */
    public void disconnectAllSensors() {
        discovered.clear();
        if (hardwareConnector != null) {
            hardwareConnector.shutdown();
            hardwareConnector = null;
        }
    }

    private HardwareConnector connector() {
        if (hardwareConnector == null) {
            hardwareConnector = new HardwareConnector(connectorListener);
        }
        return hardwareConnector;
    }

    private void announce(String action, String connectionParamsId) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_CONNECTION_PARAMS_ID, connectionParamsId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Receives the service's discovery broadcasts between {@link #start} and {@link #stop}.
     * Subclasses override the callbacks they need.
     */
    public static class DiscoveryIntentListener {

        private Context context;

        private final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String id = intent.getStringExtra(EXTRA_CONNECTION_PARAMS_ID);
                if (ACTION_DEVICE_DISCOVERED.equals(intent.getAction())) {
                    onDeviceDiscovered(id);
                } else if (ACTION_DISCOVERED_DEVICE_RSSI_CHANGED.equals(intent.getAction())) {
                    onDiscoveredDeviceRssiChanged(id);
                }
            }
        };

        /** Starts listening; a second start while listening does nothing. */
        public void start(Context context) {
            if (this.context == null) {
                this.context = context.getApplicationContext();
                IntentFilter filter = new IntentFilter(ACTION_DEVICE_DISCOVERED);
                filter.addAction(ACTION_DISCOVERED_DEVICE_RSSI_CHANGED);
                LocalBroadcastManager.getInstance(this.context).registerReceiver(receiver, filter);
            }
        }

        /** Stops listening. */
        public void stop() {
            if (context != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
                context = null;
            }
        }

        /** A new sensor was discovered. */
        protected void onDeviceDiscovered(String connectionParamsId) {
        }

        /** A discovered sensor's signal strength changed. */
        protected void onDiscoveredDeviceRssiChanged(String connectionParamsId) {
        }
    }
}
