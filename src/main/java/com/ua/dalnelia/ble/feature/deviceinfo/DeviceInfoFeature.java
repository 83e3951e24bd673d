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
 * The standard device information service: reads the device's firmware revision string.
 */
public class DeviceInfoFeature extends BleFeature<DeviceInfoFeature.FirmwareRevisionCallback> {

    /**
     * Receives the firmware revision read from the device, or null when it could not be read.
     */
    public interface FirmwareRevisionCallback {
        void onFirmwareRevisionRead(String firmwareRevision);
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
    public void setCallback(FirmwareRevisionCallback callback) {
    }

    @Override
    public void unregisterCallback() {
    }

    /**
     * Reads the firmware revision string through the connection's action queue. A service without
     * that characteristic answers null at once.
     */
    public void readFirmwareRevision(final FirmwareRevisionCallback callback) {
        UUID uuid = CharacteristicSpec.FIRMWARE_REVISION_STRING.uuid;
        if (!hasCharacteristic(uuid)) {
            callback.onFirmwareRevisionRead(null);
            return;
        }
        mConnection.sendBleAction(BleAction.createReadAction(getCharacteristic(uuid), new BleConnectionCallback() {
            @Override
            public void onRead(UUID characteristicUuid, byte[] value, int status) {
                boolean read = status == BleGattStatusCodes.GATT_SUCCESS && value != null;
                callback.onFirmwareRevisionRead(read ? new String(value, StandardCharsets.UTF_8) : null);
            }
        }));
    }
}
