package com.ua.dalnelia.ble.feature.heartrate;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.ua.dalnelia.ble.BleAction;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.dalnelia.ble.spec.CharacteristicSpec;

import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * The standard heart rate service: once notifications are enabled, hands on each heart rate
 * measurement the device notifies.
 */
public class HeartRateFeature extends BleFeature<HeartRateFeature.MeasurementCallback> {

    /** Receives each heart rate measurement value as the device sent it. */
    public interface MeasurementCallback {
        void onMeasurement(byte[] value);
    }

    private volatile MeasurementCallback mCallback;

    private final BleConnectionCallback mConnectionCallback = new BleConnectionCallback() {
        @Override
        public void onChanged(UUID characteristicUuid, byte[] value) {
            MeasurementCallback callback = mCallback;
            if (callback != null && CharacteristicSpec.HEART_RATE_MEASUREMENT.uuid.equals(characteristicUuid)) {
                callback.onMeasurement(value);
            }
        }
    };

    public HeartRateFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    @Override
    public BleConnectionCallback getCallback() {
        return mConnectionCallback;
    }

    @Override
    public void setCallback(MeasurementCallback callback) {
        mCallback = callback;
    }

    @Override
    public void unregisterCallback() {
        mCallback = null;
    }

    /**
     * Asks the device to notify its measurements; false when the service has no measurement
     * characteristic or the request could not be queued.
     */
    public boolean enableNotifications() {
        BluetoothGattCharacteristic characteristic = getCharacteristic(CharacteristicSpec.HEART_RATE_MEASUREMENT.uuid);
        if (characteristic == null) {
            return false;
        }
        BluetoothGattDescriptor descriptor = getNotificationDescriptor(characteristic, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return mConnection.sendBleAction(BleAction.createNotificationAction(characteristic, true, descriptor, new BleConnectionCallback()));
    }
}
