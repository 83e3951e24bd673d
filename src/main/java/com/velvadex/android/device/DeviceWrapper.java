package com.velvadex.android.device;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.sensor.HwSensorEnum;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.exception.DeviceCallbackException;

import javax.inject.Inject;

/**
 * The app's handle on one remembered BLE device: connects it through the SDK DeviceManager and
 * posts DeviceStateConnectionChangedEvent with each status the connection reports (-1 connect
 * call failed, 0 disconnected, 1 dropped while connected, 2 connected, 3 disconnecting, 4 timed
 * out). DeviceManagerWrapper creates one per address and calls init once.
 */
public abstract class DeviceWrapper implements DeviceCallback {
    private static final String TAG = DeviceWrapper.class.getSimpleName();
    private static final int STATUS_DROPPED = 1;

    @Inject
    protected EventBus eventBus;

    protected DeviceManager deviceManager;
    protected Device device;
    protected DeviceConnection connection;
    private boolean connecting;

    /**
     * Gives the wrapper the manager that connects it and the remembered device it stands for.
     */
    public void init(DeviceManager deviceManager, Device device) {
        this.deviceManager = deviceManager;
        this.device = device;
    }

    /** The sensor type this wrapper reports in its events. */
    public abstract HwSensorEnum getType();

    public Device getDevice() {
        return device;
    }

    /** Replaces the device with the one just read from the remembered devices. */
    public void setDevice(Device device) {
        this.device = device;
    }

    public String getDeviceAddress() {
        return device.getAddress();
    }

    public String getSerialNumber() {
        return device.getSerialNumber();
    }

    /**
     * Starts a connection that reconnects by itself when the link drops.
     */
    public void connect() {
        MmfLogger.debug(TAG + " connect " + getDeviceAddress());
        connecting = true;
        connection = deviceManager.connect(device, true, this);
        if (connection == null) {
            connecting = false;
        }
    }

    /** Ends the connection; the disconnected status arrives through onStatusChanged. */
    public void disconnect() {
        connecting = false;
        if (connection != null) {
            connection.disconnect();
        }
    }

    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    /**
     * True from connect until the connection reports a status, and again while it reconnects
     * after a drop.
     */
    public boolean isConnecting() {
        return connecting && !isConnected();
    }

    @Override
    public void onStatusChanged(DeviceConnection connection, int status, DeviceCallbackException error) {
        MmfLogger.debug(TAG + " onStatusChanged " + getDeviceAddress() + " status=" + status);
        this.connection = connection;
        connecting = status == STATUS_DROPPED;
        eventBus.post(new DeviceStateConnectionChangedEvent(status, getType()));
    }

    @Override
    public void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException error) {
    }
}
