package com.ua.qualevel.deviceinfo;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.ua.dalnelia.ble.BleAction;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.dalnelia.ble.BleGattStatusCodes;
import com.ua.qualevel.spec.AtlasCharacteristicSpec;

import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * The shoe's device info service. Before a firmware update it puts the shoe into test mode
 * (writes {@link #FOTA_ENABLE} to the test mode characteristic) and sets the test data (the same
 * value to the test data characteristic), which can be read back to check it.
 */
public class AtlasDeviceInfoFeature extends BleFeature<AtlasFotaModeCallback> {

    /**
     * The value that switches test mode and test data on.
     */
    public static final byte FOTA_ENABLE = 0x01;

    private AtlasFotaModeCallback mCallback;

    private final BleConnectionCallback mConnectionCallback = new BleConnectionCallback();

    public AtlasDeviceInfoFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    @Override
    public BleConnectionCallback getCallback() {
        return mConnectionCallback;
    }

    @Override
    public void setCallback(AtlasFotaModeCallback callback) {
    }

    @Override
    public void unregisterCallback() {
        mCallback = null;
    }

    /**
     * Writes test mode on; the callback's onTestModeEnabled gets the outcome.
     */
    public void enableFotaTestMode(final AtlasFotaModeCallback callback) {
        write(AtlasCharacteristicSpec.ATLAS_FOTA_TEST_MODE.uuid, new BleConnectionCallback() {
            @Override
            public void onWrite(UUID characteristicUuid, byte[] value, int status) {
                callback.onTestModeEnabled(status == BleGattStatusCodes.GATT_SUCCESS);
            }
        });
    }

    /**
     * Writes test data on; the callback's onTestDataEnabled gets the outcome.
     */
    public void enableFotaTestData(final AtlasFotaModeCallback callback) {
        write(AtlasCharacteristicSpec.ATLAS_FOTA_TEST_DATA.uuid, new BleConnectionCallback() {
            @Override
            public void onWrite(UUID characteristicUuid, byte[] value, int status) {
                callback.onTestDataEnabled(status == BleGattStatusCodes.GATT_SUCCESS);
            }
        });
    }

    /**
     * Reads the test data; success when the read worked and the value is on.
     */
    public void readFotaTestData(final AtlasFotaModeReadCallback callback) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(AtlasCharacteristicSpec.ATLAS_FOTA_TEST_DATA.uuid);
        mConnection.sendBleAction(BleAction.createReadAction(characteristic, new BleConnectionCallback() {
            @Override
            public void onRead(UUID characteristicUuid, byte[] value, int status) {
                callback.onFotaModeRead(status == BleGattStatusCodes.GATT_SUCCESS
                        && value != null && value.length > 0 && value[0] == FOTA_ENABLE);
            }
        }));
    }

    private void write(UUID characteristicUuid, BleConnectionCallback actionCallback) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(characteristicUuid);
        characteristic.setValue(new byte[]{FOTA_ENABLE});
        mConnection.sendBleAction(BleAction.createWriteAction(characteristic, actionCallback));
    }
}
