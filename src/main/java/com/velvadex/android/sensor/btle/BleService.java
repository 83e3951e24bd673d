package com.velvadex.android.sensor.btle;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.UUID;

/**
 * Bound service that keeps the GATT connection to one Bluetooth LE sensor. It subscribes to the
 * heart rate measurement when the services are discovered and reports everything as broadcasts
 * that {@link BleSensor} listens for.
 */
public class BleService extends Service {

    public static final String ACTION_GATT_CONNECTED = "com.velvadex.android.sensor.btle.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.velvadex.android.sensor.btle.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.velvadex.android.sensor.btle.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.velvadex.android.sensor.btle.ACTION_DATA_AVAILABLE";
    public static final String ACTION_DATA_WRITTEN = "com.velvadex.android.sensor.btle.ACTION_DATA_WRITTEN";

    /** Extra of ACTION_DATA_AVAILABLE: the characteristic's UUID as a string. */
    public static final String EXTRA_UUID = "com.velvadex.android.sensor.btle.EXTRA_UUID";
    /** Extra of ACTION_DATA_AVAILABLE: the heart rate in beats per minute (int). */
    public static final String EXTRA_HEART_RATE = "com.velvadex.android.sensor.btle.EXTRA_HEART_RATE";
    /** Extra of ACTION_DATA_AVAILABLE: the characteristic's raw bytes. */
    public static final String EXTRA_DATA = "com.velvadex.android.sensor.btle.EXTRA_DATA";

    /** The standard heart rate service and its measurement characteristic. */
    public static final UUID HEART_RATE_SERVICE = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    public static final UUID HEART_RATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    /** The descriptor that switches a characteristic's notifications on. */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder binder = new LocalBinder();

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    private String bluetoothDeviceAddress;

    /** Hands bound clients this service. */
    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(new Intent(ACTION_GATT_CONNECTED));
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast(new Intent(ACTION_GATT_DISCONNECTED));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                subscribeHeartRate(gatt);
                broadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastData(characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            broadcastData(characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            broadcast(new Intent(ACTION_DATA_WRITTEN));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            broadcast(new Intent(ACTION_DATA_WRITTEN));
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        close();
        return super.onUnbind(intent);
    }

    /**
     * Finds the Bluetooth adapter.
     *
     * @return false when the device has no Bluetooth
     */
    public boolean initialize() {
        if (bluetoothAdapter == null) {
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager != null) {
                bluetoothAdapter = bluetoothManager.getAdapter();
            }
        }
        return bluetoothAdapter != null;
    }

    /**
     * Connects to the device with the given address, reusing the connection to the same device.
     * The outcome is broadcast.
     *
     * @return whether the connection was requested
     */
    public boolean connect(String address) {
        if (bluetoothAdapter == null || address == null || address.isEmpty()) {
            return false;
        }
        if (bluetoothGatt != null && address.equals(bluetoothDeviceAddress)) {
            return bluetoothGatt.connect();
        }
        BluetoothDevice device;
        try {
            device = bluetoothAdapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            return false;
        }
        close();
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        bluetoothDeviceAddress = address;
        return bluetoothGatt != null;
    }

    /** Drops the connection; ACTION_GATT_DISCONNECTED follows. */
    public void disconnect() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    /** Releases the connection. */
    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
            bluetoothDeviceAddress = null;
        }
    }

    /**
     * Reads the heart rate from a heart rate measurement value: bit 0 of the flags byte says
     * whether it is one byte or two (little-endian) after the flags.
     *
     * @return beats per minute, or -1 when the value is too short
     */
    public static int parseHeartRate(byte[] value) {
        if (value == null || value.length < 2) {
            return -1;
        }
        if ((value[0] & 0x01) != 0) {
            if (value.length < 3) {
                return -1;
            }
            return (value[1] & 0xff) | ((value[2] & 0xff) << 8);
        }
        return value[1] & 0xff;
    }

    private void subscribeHeartRate(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(HEART_RATE_SERVICE);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(HEART_RATE_MEASUREMENT);
        if (characteristic == null) {
            return;
        }
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }

    private void broadcastData(BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        intent.putExtra(EXTRA_UUID, characteristic.getUuid().toString());
        byte[] value = characteristic.getValue();
        intent.putExtra(EXTRA_DATA, value);
        if (HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
            intent.putExtra(EXTRA_HEART_RATE, parseHeartRate(value));
        }
        broadcast(intent);
    }

    private void broadcast(Intent intent) {
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
