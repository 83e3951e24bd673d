package com.ua.dalnelia.ble.feature.deviceinfo;

import android.bluetooth.BluetoothGattService;

import com.ua.dalnelia.ble.BleAction;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.dalnelia.ble.BleGattStatusCodes;
import com.ua.dalnelia.ble.spec.CharacteristicSpec;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * The standard device information service: reads the device's firmware revision and serial
 * number strings.
 */
public class DeviceInfoFeature extends BleFeature<DeviceInfoFeature.StringCallback> {

    /**
     * Receives the string read from the device, or null when it could not be read.
     */
    public interface StringCallback {
        void onRead(String value);
    }

    private final BleConnectionCallback mConnectionCallback = new BleConnectionCallback();

    public DeviceInfoFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    @Override
    public BleConnectionCallback getCallback() {
        return mConnectionCallback;
    }

    /**
     * Each read answers the callback given to it.
     */
    @Override
    public void setCallback(StringCallback callback) {
    }

    @Override
    public void unregisterCallback() {
    }

    public void readFirmwareRevision(StringCallback callback) {
        readString(CharacteristicSpec.FIRMWARE_REVISION_STRING.uuid, callback);
    }

    public void readSerialNumber(StringCallback callback) {
        readString(CharacteristicSpec.SERIAL_NUMBER_STRING.uuid, callback);
    }

    /**
     * Reads a string characteristic through the connection's action queue. A service without
     * that characteristic answers null at once.
     */
    private void readString(UUID uuid, final StringCallback callback) {
        if (!hasCharacteristic(uuid)) {
            callback.onRead(null);
            return;
        }
        mConnection.sendBleAction(BleAction.createReadAction(getCharacteristic(uuid), new BleConnectionCallback() {
            @Override
            public void onRead(UUID characteristicUuid, byte[] value, int status) {
                boolean read = status == BleGattStatusCodes.GATT_SUCCESS && value != null;
                callback.onRead(read ? new String(value, StandardCharsets.UTF_8) : null);
            }
        }));
    }
}
