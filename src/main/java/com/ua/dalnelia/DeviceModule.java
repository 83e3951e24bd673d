package com.ua.dalnelia;

import android.bluetooth.BluetoothDevice;

import java.util.concurrent.Executor;

/**
 * Creates the {@link Device}s of one kind. Returns null for devices that are not of its kind.
 */
public interface DeviceModule {

    void initialize();

    Device createDevice(BluetoothDevice btDevice, Executor callbackExecutor);

    Device createDeviceFromIdentifier(String address, String name, int type, Executor callbackExecutor);
}
