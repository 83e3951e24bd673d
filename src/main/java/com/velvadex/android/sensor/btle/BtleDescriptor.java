package com.velvadex.android.sensor.btle;

import android.bluetooth.BluetoothDevice;

import com.ua.dalnelia.Device;

/**
 * A Bluetooth LE device found by a scan, as shown in the sensor list: the device, its name and
 * whether it is paired.
 */
public class BtleDescriptor {

    /** The pairing state of a found device. */
    public enum BluetoothState {
        PAIRED,
        NOT_PAIRED,
        UNKNOWN
    }

    private Device device;
    private BluetoothDevice bluetoothDevice;
    private String name;
    private BluetoothState state = BluetoothState.UNKNOWN;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BluetoothState getState() {
        return state;
    }

    public void setState(BluetoothState state) {
        this.state = state;
    }
}
