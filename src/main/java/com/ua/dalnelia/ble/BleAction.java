/*
 * Describes one GATT operation for a BLE connection: a characteristic write, a characteristic
 * read, or a notification enable/disable, told apart by actionType. The static factories fill the
 * fields each type uses: the characteristic and callback always, plus the descriptor and the
 * enable flag for notifications, or the characteristic's value at creation time for reads and
 * writes. The getName method keys the action by the descriptor UUID for notifications and by the
 * characteristic UUID otherwise. The blocking flag is separate from the type and changes only
 * through setBlocking.
 */
package com.ua.dalnelia.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.ua.dalnelia.Action;
import com.ua.dalnelia.DeviceConnectionCallback;

@TargetApi(18)
public class BleAction implements Action {

    public static final int TYPE_WRITE = 1;
    public static final int TYPE_READ = 2;
    public static final int TYPE_NOTIFICATION = 3; //For both enable/Disable

    private BluetoothGattCharacteristic characteristic;
    private BluetoothGattDescriptor descriptor;
    private boolean notificationsEnabled;
    private int actionType;
    private DeviceConnectionCallback callback;
    private byte[] value;

    /**
     * Starts false for every factory-built action until setBlocking is called.
     */
    private boolean isBlockingAction = false;

    public static BleAction createNotificationAction(BluetoothGattCharacteristic characteristic, boolean enable, BluetoothGattDescriptor descriptor, DeviceConnectionCallback callback){
        BleAction action = new BleAction();
        action.characteristic = characteristic;
        action.notificationsEnabled = enable;
        action.descriptor = descriptor;
        action.actionType = TYPE_NOTIFICATION;
        action.callback = callback;
        return action;
    }

    @TargetApi(18)
    public static BleAction createWriteAction(BluetoothGattCharacteristic characteristic, DeviceConnectionCallback callback){
        BleAction action = new BleAction();
        action.actionType = TYPE_WRITE;
        action.characteristic = characteristic;
        // The value is read from the characteristic when the action is created, so the
        // characteristic's value must already be set before this call.
        action.value = characteristic.getValue();
        action.callback = callback;
        return action;
    }

    public static BleAction createReadAction(BluetoothGattCharacteristic characteristic, DeviceConnectionCallback callback) {
        BleAction action = new BleAction();
        action.actionType = TYPE_READ;
        action.characteristic = characteristic;
        // Notification actions never set value, so getValue returns null for them.
        action.value = characteristic.getValue();
        action.callback = callback;
        return action;
    }

    public DeviceConnectionCallback getCallback() {
        return callback;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public BluetoothGattDescriptor getDescriptor() {
        return descriptor;
    }

    public byte[] getValue(){
        return value;
    }

    @Override public String getName() {
        // A notification action needs a non-null descriptor here, or getUuid throws
        // NullPointerException.
        if (getType() == TYPE_NOTIFICATION)
            return getDescriptor().getUuid().toString();

        return getCharacteristic().getUuid().toString();
    }

    @Override
    public int getType() {
        return actionType;
    }

    @Override
    public boolean isBlockingAction() {
        return isBlockingAction;
    }

    @Override
    public void setBlocking(boolean isBlockingAction) {
        this.isBlockingAction = isBlockingAction;
    }
}
