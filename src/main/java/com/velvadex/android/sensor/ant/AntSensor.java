package com.velvadex.android.sensor.ant;

import android.app.Service;
import android.content.Context;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.sensor.HwSensor;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorService;
import com.velvadex.android.sensor.HwSensorServiceBinder;
import com.velvadex.android.sensor.HwSensorType;
import com.wahoofitness.connector.HardwareConnector;
import com.wahoofitness.connector.HardwareConnectorEnums;
import com.wahoofitness.connector.HardwareConnectorTypes;
import com.wahoofitness.connector.capabilities.Capability;
import com.wahoofitness.connector.capabilities.DeviceInfo;
import com.wahoofitness.connector.conn.connections.SensorConnection;
import com.wahoofitness.connector.conn.connections.params.ConnectionParams;
import com.wahoofitness.connector.conn.connections.params.ProductType;
import com.wahoofitness.connector.util.threading.Poller;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

/**
 * Base class for ANT+ sensors. It binds to HwSensorService and restarts discovery every second. It
 * connects to the first discovered ANT device matching getProductType() and then tracks only that
 * connection.
 */
public abstract class AntSensor extends HwSensor implements HardwareConnector.Listener, SensorConnection.Listener,
        DeviceInfo.Listener {

    /**
     * Static, so every AntSensor instance shares the service from the most recent bind. stop() on
     * any instance disconnects all sensors and stops this shared service.
     */
    private static HwSensorService hwSensorService;

    /**
     * The SensorConnection that we pay attention to
     */
    private SensorConnection sensorConnection;

    /**
     * Poll interval is 1000 ms. The poller stops once a sensor connects or stop() runs.
     */
    private final AntSensorPoller antSensorPoller = new AntSensorPoller(1000);

    private AntSensorServiceBinder serviceBinder;

    private AntSensorDiscoveryIntentListener antSensorDiscoveryIntentListener;

    /**
     * Most recent known values
     */
    private String deviceId = naText;
    private String deviceManufacturer;
    /**
     * Sentinel for "no reading"; getSignalStrength() shows naText for it.
     */
    private final static int NULL_SIGNAL_STRENGTH = 9000; // marks an unknown signal strength
    private int latestSignalStrength = NULL_SIGNAL_STRENGTH;

    @Inject
    HwSensorController hwSensorController;

    @ForApplication
    @Inject
    Context context;

    public AntSensor() {

    }

    public void setHwSensorController(HwSensorController hwSensorController) {
        this.hwSensorController = hwSensorController;
    }

    @Override
    public void start() {
        // No reset / start at this time. Started with connection
    }

    @Override
    public void pause() {
        // No pause at this time
    }

    /**
     * Clears only the aggregate readings; INSTANT values are left as they are.
     */
    @Override
    public void reset() {
        for (HwSensorData categoryData : data) {
            categoryData.setReading(HwSensorData.DataType.AVERAGE, naText);
            categoryData.setReading(HwSensorData.DataType.MIN, naText);
            categoryData.setReading(HwSensorData.DataType.MAX, naText);
            categoryData.setReading(HwSensorData.DataType.COUNT, naText);
        }
        notifyDataUpdate(false);
    }

    /**
     * Order matters. Sensors are disconnected before the service stops, then unbinding follows. It
     * requires an earlier connectHardware() and a completed bind, since the service, binder and
     * listener are used here without null checks.
     */
    @Override
    public void stop() {
        // State passes through DISCONNECTING while all sensors are being disconnected.
        sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTING;

        // Disconnect all sensors
        hwSensorService.disconnectAllSensors();
        sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;

        // Stop the service
        hwSensorService.stopSelf();

        // Unbind from the HwSensorService
        serviceBinder.unbind();

        //Stop listening for new Intents
        antSensorDiscoveryIntentListener.stop();

        // Stop the poller
        antSensorPoller.stop();

        // Release the object for GC
        sensorConnection = null;

        // Reset the recent sensor data
        deviceId = naText;
        deviceManufacturer = naText;
        latestSignalStrength = NULL_SIGNAL_STRENGTH;

        // Remove the data update type for this sensor
        hwSensorController.removeDataUpdateTypes(this.getId(), this.getDataUpdateTypes());

        // Notify the sensor state change
        notifyConnectionStateChange(false);
    }

    /**
     * Registered with the controller on connect and removed in stop().
     */
    public abstract HwSensorType[] getDataUpdateTypes();


    /**
     * The binder and listener are created once and reused across calls. A repeated bind while
     * still bound is only logged.
     */
    @Override
    public void connectHardware() {

        // Setup the class to bind to the HwSensorService
        if (serviceBinder == null) {
            serviceBinder = new AntSensorServiceBinder(context.getString(R.string.antSensor));
        }
        serviceBinder.bind(context, HwSensorService.class);
        MmfLogger.debug("Trying to bind to service for Native ANT+ HRM (and init new callback class)...");

        // Setup class to listen out for discovery Intents from the HwSensorService
        if (antSensorDiscoveryIntentListener == null)
            antSensorDiscoveryIntentListener = new AntSensorDiscoveryIntentListener();

        // Start it listening for the available Intents
        antSensorDiscoveryIntentListener.start(context);

    }

    @Override
    public String getDeviceId() {

        return deviceId;
    }

    @Override
    public String getDeviceManufacturer() {
        // A null or empty manufacturer name is shown as naText.
        return deviceManufacturer != null && deviceManufacturer.length() > 0 ? deviceManufacturer : naText;
    }

    @Override
    public String getSignalStrength() {
        return latestSignalStrength == NULL_SIGNAL_STRENGTH ? naText : String.valueOf(latestSignalStrength);
    }

    @Override
    public void installSupportingService() {
        // Tell the user that a required ANT service is not installed on the device
        Toast installNotification = Toast.makeText(context, context.getResources()
                .getString(R.string.antServiceRequired), Toast.LENGTH_LONG);
        installNotification.show();
    }


    // SensorConnection.Listener called when the connection is established / disconnected
    @Override
    public void onSensorConnectionStateChanged(SensorConnection sensorConnection,
                                               HardwareConnectorEnums.SensorConnectionState sensorConnectionState) {
        // The RSSI is stored even for callbacks from a connection that the check below ignores.
        latestSignalStrength = sensorConnection.getConnectionParams().getRssi();

        // Ignore callbacks from the wrong connection
        if (this.sensorConnection != null &&
                this.sensorConnection.getConnectionParams().getId().equals(sensorConnection.getConnectionParams().getId())) {
            switch (sensorConnectionState) {
                case CONNECTING:
                    sensorState = HwSensorController.SensorState.SENSOR_CONNECTING;
                    break;
                case CONNECTED:
                    sensorState = HwSensorController.SensorState.SENSOR_CONNECTED;
                    break;
                case DISCONNECTED:
                    sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
                    break;
                case DISCONNECTING:
                    sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTING;
                    break;
            }
            notifyConnectionStateChange(false);
        }
    }

    @Override
    public void onSensorConnectionError(SensorConnection sensorConnection,
                                        HardwareConnectorEnums.SensorConnectionError sensorConnectionError) {
        // Ignore callbacks from the wrong connection
        if (this.sensorConnection != null &&
                this.sensorConnection.getConnectionParams().getId().equals(sensorConnection.getConnectionParams().getId())
                ) {
            sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
            notifyConnectionStateChange(false);
        }
    }

    // SensorConnection.Listener called when a new capability is detected
    @Override
    public void onNewCapabilityDetected(SensorConnection sensorConnection, Capability.CapabilityType capabilityType) {
        // Listen for device info once that capability is discovered.
        if (capabilityType == Capability.CapabilityType.DeviceInfo) {
            // Registers for device info so onDeviceInfo can pick up the manufacturer name.
            DeviceInfo deviceInfo = (DeviceInfo) sensorConnection.getCurrentCapability(Capability.CapabilityType.DeviceInfo);
            deviceInfo.addListener(this);
        }

    }

    // Called when the hardware connector state changes. Not used here.
    @Override
    public void connectorStateChanged(HardwareConnectorTypes.NetworkType networkType,
                                      HardwareConnectorEnums.HardwareConnectorState connectorState) {
    }

    // Called from the HW eventhandler
    @Override
    public void connectedSensor(SensorConnection sensorConnection) {
        // Ignore callbacks from the wrong connection
        if (this.sensorConnection != null &&
                this.sensorConnection.getConnectionParams().getId().equals(sensorConnection.getConnectionParams().getId())) {
            sensorState = HwSensorController.SensorState.SENSOR_CONNECTED;
            notifyConnectionStateChange(false);
        }
    }

    // Called from the HW eventhandler
    @Override
    public void disconnectedSensor(SensorConnection sensorConnection) {
        // Ignore callbacks from the wrong connection
        if (this.sensorConnection != null &&
                this.sensorConnection.getConnectionParams().getId().equals(sensorConnection.getConnectionParams().getId())) {
            sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
            notifyConnectionStateChange(false);
        }
    }

    // DeviceInfo.Listener callback
    @Override
    public void onDeviceInfo(DeviceInfo.Type infoType, String info) {
        // Keep the device manufacturer
        if (infoType == DeviceInfo.Type.MANUFACTURER_NAME) {
            deviceManufacturer = info;
        }
    }

    // SensorConnection.Listener called when the firmware is out of date. Not used here.
    @Override
    public void onFirmwareUpdateRequired(SensorConnection sensorConnection, String btleFirmwareVersion,
                                         String antFirmwareVersion) {
    }

    /**
     * Only discovered ANT devices of this product type are connected.
     */
    protected abstract ProductType getProductType();

    ////////////////////////////////////////////////////////////////////
    // Poller that restarts discovery on the HwSensorService each sec //
    ////////////////////////////////////////////////////////////////////
    private class AntSensorPoller extends Poller {

        public AntSensorPoller(int pollIntervalMillisec) {
            super(pollIntervalMillisec);
        }

        @Override
        protected void onPoll() {
            // The poller can fire before the bind completes, hence the null check.
            if (hwSensorService != null) hwSensorService.startDiscovery();
        }
    }

    ////////////////////////////////////////////////////
    // Service binder class to bind to HwSensorService //
    ////////////////////////////////////////////////////
    private class AntSensorServiceBinder extends HwSensorServiceBinder {

        public AntSensorServiceBinder(String logTag) {
            super(logTag);
        }

        @Override
        public void onServiceBound(Service ser) {
            // Writes the shared static field used by every AntSensor.
            hwSensorService = (HwSensorService) ser;
            // Start the Poller if the service has been created / bound.
            if (hwSensorService != null) {
                // Make sure the HwSensorService is looking for incoming discoveries
                hwSensorService.startDiscovery();
                // Start the sensorPoller to periodically ask the HwSensorService to find new sensors
                antSensorPoller.start();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Intent Listener class to capture Intent messages from HwSensorService //
    ///////////////////////////////////////////////////////////////////////////
    private class AntSensorDiscoveryIntentListener extends HwSensorService.DiscoveryIntentListener {

        /**
         * Called when a new device is discovered. Connects to the first ANT device of the right product type.
         */
        @Override
        protected void onDeviceDiscovered(String connectionParamsId) {
            super.onDeviceDiscovered(connectionParamsId);

            // Nothing to do without a service or once a sensor is connected
            if (hwSensorService == null || sensorConnection != null) return;

            // Copied so the loop isn't affected if the service's collection changes while
            // connecting.
            Collection<ConnectionParams> discCP = new ArrayList<>(hwSensorService.getDiscoveredConnectionParams());
            for (ConnectionParams params : discCP) {
                // If it's an ANT connection and it's the right type (e.g. HrStrap)...
                if (params.getNetworkType().isAnt() && params.getProductType()
                        .equals(getProductType())) {
                    // If connectSensor returns null, the state stays CONNECTING and the loop tries
                    // the next matching device.
                    sensorState = HwSensorController.SensorState.SENSOR_CONNECTING;
                    SensorConnection candidateConnection = hwSensorService.connectSensor(params, AntSensor.this);
                    if (candidateConnection != null) {

                        sensorState = HwSensorController.SensorState.SENSOR_CONNECTED;

                        // Once connected, discovery is no longer restarted.
                        antSensorPoller.stop();
                        sensorConnection = candidateConnection;
                        deviceId = sensorConnection.getDeviceName();
                        latestSignalStrength = sensorConnection.getConnectionParams().getRssi();

                        // listen for connection state changes / capability detection
                        sensorConnection.addListener(AntSensor.this);

                        hwSensorController.addDataUpdateTypes(AntSensor.this.getId(),
                                getDataUpdateTypes());

                        notifyConnectionStateChange(false);

                        // Only the first successful connection is kept.
                        return;
                    }
                }
            }
        }

        @Override
        protected void onDiscoveredDeviceRssiChanged(String connectionParamsId) {
            super.onDiscoveredDeviceRssiChanged(connectionParamsId);
            // Updates the signal strength for any discovered device whose id matches, whether or
            // not it is the connected one. If several entries share the id, the last one wins.
            Collection<ConnectionParams> discCP = hwSensorService.getDiscoveredConnectionParams();
            for (ConnectionParams params : discCP) {
                if (params.getId()
                        .equals(connectionParamsId)) {
                    latestSignalStrength = params.getRssi();
                }
            }

        }
    }

}
