/*
 * An adapter for DeviceConnectionCallback, typed to BluetoothGattService, in which every method
 * does nothing. Subclasses override only the events they need: connection state, service
 * discovery, characteristic read, write and change, MTU, signal strength and reliable-write
 * completion.
 */
package com.ua.dalnelia.ble;

import android.bluetooth.BluetoothGattService;

import com.ua.dalnelia.DeviceConnectionCallback;

import java.util.List;
import java.util.UUID;

public class BleConnectionCallback implements DeviceConnectionCallback<BluetoothGattService> {
    @Override public void onConnectionStateChange(int deviceStatus, int  registeredStatus) { /* No-op */ }

    @Override public void onServicesDiscovered(List<BluetoothGattService> services) { /* No-op */ }

    @Override public void onRead(UUID characteristicUuid, byte[] value, int status) { /* No-op */ }

    @Override public void onWrite(UUID characteristicUuid, byte[] value, int status) { /* No-op */ }

    @Override public void onChanged(UUID characteristicUuid, byte[] value) { /* No-op */ }

    @Override public void onMTUChange(int mtu, int status) { /* No-op */ }

    @Override public void onReadSignalStrength(int rssi, int status) { /* No-op */ }

    @Override public void onReliableWriteCompleted(int status) { /* No-op */ }
}
