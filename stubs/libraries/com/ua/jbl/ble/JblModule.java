/*
 * Stand-in for the headphone device SDK's device module, which the maker does not publish. It
 * replaces com.ua.jbl.ble.JblModule with a plain device stand-in: it makes a device only for the
 * headphone addresses a test or the start command registers with registerHeadphones.
 */
package com.ua.jbl.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceModule;
import com.ua.dalnelia.DeviceTypeNotSupportedException;
import com.ua.dalnelia.ble.BleDevice;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Makes the devices of registered headphones, as plain BLE devices.
 */
public class JblModule implements DeviceModule {

    /** Bluetooth addresses of the registered headphones. */
    private static final Set<String> HEADPHONES = new HashSet<>();

    private final BluetoothAdapter btAdapter;

    public JblModule(BluetoothAdapter btAdapter) {
        this.btAdapter = btAdapter;
    }

    /** Makes the device at this Bluetooth address count as headphones. */
    public static void registerHeadphones(String address) {
        synchronized (HEADPHONES) {
            HEADPHONES.add(address);
        }
    }

    /** Removes every registered headphone address. */
    public static void clearHeadphones() {
        synchronized (HEADPHONES) {
            HEADPHONES.clear();
        }
    }

    /** Whether the address is that of registered headphones. */
    public static boolean isHeadphones(String address) {
        synchronized (HEADPHONES) {
            return HEADPHONES.contains(address);
        }
    }

    @Override
    public void initialize() {
    }

    /** A device for registered headphones; null for any other Bluetooth device. */
    @Override
    public Device createDevice(BluetoothDevice btDevice, Executor callbackExecutor) {
        if (btDevice == null || !isHeadphones(btDevice.getAddress())) {
            return null;
        }
        try {
            return new BleDevice(btDevice);
        } catch (DeviceTypeNotSupportedException e) {
            return null;
        }
    }

    /** A device for registered headphones; null for any other address. */
    @Override
    public Device createDeviceFromIdentifier(String address, String name, int type, Executor callbackExecutor) {
        if (!isHeadphones(address) || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        try {
            return new BleDevice(btAdapter.getRemoteDevice(address), address, name, type);
        } catch (DeviceTypeNotSupportedException e) {
            return null;
        }
    }
}
