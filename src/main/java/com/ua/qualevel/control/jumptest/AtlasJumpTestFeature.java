/*
 * Wraps the shoe's jump test GATT service. The connection passes characteristic changes to
 * mConnectionCallback, which decodes the notified flight time and hands it to the JumpCallback
 * installed by setCallback. setJumpNotifications writes the notification descriptor that starts or
 * stops those changes, so the callback should be set before notifications are turned on.
 */
package com.ua.qualevel.control.jumptest;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.ua.dalnelia.ble.BleAction;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.qualevel.spec.AtlasCharacteristicSpec;

import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * The shoe's jump test service: while its notifications are on, the shoe notifies the flight
 * time of each jump in milliseconds (16 bits, little-endian).
 */
public class AtlasJumpTestFeature extends BleFeature<AtlasJumpTestFeature.JumpCallback> {

    /**
     * Receives each jump the shoe measured.
     */
    public interface JumpCallback {
        void onJump(int flightTimeMs);
    }

    private static final UUID NOTIFY_UUID = AtlasCharacteristicSpec.ATLAS_JUMP_TEST_NOTIFY.uuid;

    private JumpCallback mCallback;

    private final BleConnectionCallback mConnectionCallback = new BleConnectionCallback() {
        @Override
        public void onChanged(UUID characteristicUuid, byte[] value) {
            // Read once into a local, so the null check and the call use the same callback even if
            // setCallback(null) runs meanwhile.
            JumpCallback callback = mCallback;
            // Only the jump characteristic counts, and values shorter than two bytes are dropped
            // without a call.
            if (callback != null && NOTIFY_UUID.equals(characteristicUuid) && value != null && value.length >= 2) {
                // Low byte first: the bytes 0xF4 0x01 give 0x01F4 = 500 ms. Masking keeps each
                // byte unsigned, so the result is always 0 to 65535.
                callback.onJump((value[0] & 0xff) | (value[1] & 0xff) << 8);
            }
        }
    };

    public AtlasJumpTestFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    @Override
    public BleConnectionCallback getCallback() {
        return mConnectionCallback;
    }

    @Override
    public void setCallback(JumpCallback callback) {
        mCallback = callback;
    }

    @Override
    public void unregisterCallback() {
        mCallback = null;
    }

    /**
     * Turns the jump notifications on or off.
     */
    public boolean setJumpNotifications(boolean enable) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(NOTIFY_UUID);
        // The flag picks both the descriptor value and the enable argument of the action. The
        // method returns whatever sendBleAction returns.
        BluetoothGattDescriptor descriptor = getNotificationDescriptor(characteristic, enable
                ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return mConnection.sendBleAction(BleAction.createNotificationAction(characteristic, enable, descriptor, new BleConnectionCallback()));
    }
}
