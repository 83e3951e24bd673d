/*
 * Creates AtlasDevice objects for the device module layer, either from a scanned BluetoothDevice
 * or from a stored address, name and type. Both paths first require an advertised name starting
 * with the Atlas prefix. They return null for anything else or when construction throws
 * DeviceTypeNotSupportedException.
 */
package com.ua.qualevel.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceModule;
import com.ua.dalnelia.DeviceTypeNotSupportedException;

import java.util.concurrent.Executor;

/**
 * Creates {@link AtlasDevice}s for the devices that {@link AtlasDeviceFilter} accepts by name;
 * other devices get null, so the next module may take them.
 */
public class AtlasModule implements DeviceModule {

    /**
     * Used only to turn a stored address into a BluetoothDevice. It may be null, which disables
     * createDeviceFromIdentifier.
     */
    private final BluetoothAdapter mBluetoothAdapter;

    public AtlasModule() {
        // getDefaultAdapter returns null on hardware without Bluetooth. That null is kept and
        // checked later.
        this(BluetoothAdapter.getDefaultAdapter());
    }

    public AtlasModule(BluetoothAdapter bluetoothAdapter) {
        mBluetoothAdapter = bluetoothAdapter;
    }

    @Override
    public void initialize() {
        //No-op
    }

    @Override
    public Device createDevice(BluetoothDevice btDevice, Executor callbackExecutor) {
        // A device with no name is rejected too, since isAtlasName is false for null.
        if (btDevice == null || !AtlasDeviceFilter.isAtlasName(btDevice.getName())) {
            return null;
        }
        try {
            return new AtlasDevice(btDevice);
        } catch (DeviceTypeNotSupportedException e) {
            // Construction failure is logged and becomes null, as for an unmatched device.
            DeviceLog.error(e.getMessage());
            return null;
        }
    }

    @Override
    public Device createDeviceFromIdentifier(String address, String name, int type, Executor callbackExecutor) {
        // checkBluetoothAddress accepts only the upper-case colon form. For example,
        // "00:11:22:AA:BB:CC" passes and "00:11:22:aa:bb:cc" returns null. This also prevents
        // getRemoteDevice from throwing on a malformed address.
        if (!AtlasDeviceFilter.isAtlasName(name) || mBluetoothAdapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        try {
            // Passes the stored name and type along, so the device keeps its identity before any
            // connection.
            return new AtlasDevice(mBluetoothAdapter.getRemoteDevice(address), address, name, type);
        } catch (DeviceTypeNotSupportedException e) {
            DeviceLog.error(e.getMessage());
            return null;
        }
    }
}
