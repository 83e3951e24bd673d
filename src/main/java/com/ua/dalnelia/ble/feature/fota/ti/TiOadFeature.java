package com.ua.dalnelia.ble.feature.fota.ti;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.ua.dalnelia.ble.BleAction;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.dalnelia.ble.BleFeature;

import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * The over-the-air download service of TI chips: the image identify characteristic (notified
 * with the running image's header, written with the new image's header) and the image block
 * characteristic (written with a 2-byte block index and 16 bytes of image).
 */
public class TiOadFeature extends BleFeature<TiOadFeature.OadCallback> {

    public static final UUID SERVICE_UUID = UUID.fromString("f000ffc0-0451-4000-b000-000000000000");
    public static final UUID IMAGE_IDENTIFY_UUID = UUID.fromString("f000ffc1-0451-4000-b000-000000000000");
    public static final UUID IMAGE_BLOCK_UUID = UUID.fromString("f000ffc2-0451-4000-b000-000000000000");

    /**
     * Bytes of image in one block.
     */
    public static final int BLOCK_SIZE = 16;

    /**
     * Receives what the device answers.
     */
    public interface OadCallback {
        /**
         * The device notified the header of its running image.
         */
        void onImageIdentified(byte[] header);

        void onIdentifyWritten(int status);

        void onBlockWritten(int blockIndex, int status);

        void onNotificationsSet(int status);
    }

    private OadCallback mCallback;

    private final BleConnectionCallback mConnectionCallback = new BleConnectionCallback() {
        @Override
        public void onChanged(UUID characteristicUuid, byte[] value) {
            OadCallback callback = mCallback;
            if (callback != null && IMAGE_IDENTIFY_UUID.equals(characteristicUuid)) {
                callback.onImageIdentified(value);
            }
        }
    };

    public TiOadFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    @Override
    public BleConnectionCallback getCallback() {
        return mConnectionCallback;
    }

    @Override
    public void setCallback(OadCallback callback) {
        mCallback = callback;
    }

    @Override
    public void unregisterCallback() {
        mCallback = null;
    }

    /**
     * Enables notifications of the image identify characteristic.
     */
    public boolean enableIdentifyNotifications() {
        BluetoothGattCharacteristic characteristic = getCharacteristic(IMAGE_IDENTIFY_UUID);
        BluetoothGattDescriptor descriptor = getNotificationDescriptor(characteristic, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return mConnection.sendBleAction(BleAction.createNotificationAction(characteristic, true, descriptor, new BleConnectionCallback() {
            @Override
            public void onWrite(UUID uuid, byte[] value, int status) {
                OadCallback callback = mCallback;
                if (callback != null) {
                    callback.onNotificationsSet(status);
                }
            }
        }));
    }

    /**
     * Writes to the image identify characteristic: a single byte asks the device for its image
     * header; a header offers a new image.
     */
    public boolean writeIdentify(byte[] value) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(IMAGE_IDENTIFY_UUID);
        characteristic.setValue(value);
        return mConnection.sendBleAction(BleAction.createWriteAction(characteristic, new BleConnectionCallback() {
            @Override
            public void onWrite(UUID uuid, byte[] written, int status) {
                OadCallback callback = mCallback;
                if (callback != null) {
                    callback.onIdentifyWritten(status);
                }
            }
        }));
    }

    /**
     * Queues one block of the image: its index (little-endian) and up to 16 bytes, padded with
     * 0xFF.
     */
    public boolean writeBlock(final int blockIndex, byte[] image) {
        byte[] block = new byte[2 + BLOCK_SIZE];
        block[0] = (byte) (blockIndex & 0xff);
        block[1] = (byte) ((blockIndex >> 8) & 0xff);
        int offset = blockIndex * BLOCK_SIZE;
        for (int i = 0; i < BLOCK_SIZE; i++) {
            block[2 + i] = offset + i < image.length ? image[offset + i] : (byte) 0xff;
        }
        BluetoothGattCharacteristic characteristic = getCharacteristic(IMAGE_BLOCK_UUID);
        characteristic.setValue(block);
        return mConnection.sendBleAction(BleAction.createWriteAction(characteristic, new BleConnectionCallback() {
            @Override
            public void onWrite(UUID uuid, byte[] written, int status) {
                OadCallback callback = mCallback;
                if (callback != null) {
                    callback.onBlockWritten(blockIndex, status);
                }
            }
        }));
    }
}
