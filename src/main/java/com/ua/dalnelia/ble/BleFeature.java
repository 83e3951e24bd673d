/*
 * Base for a feature backed by one GATT service on a BleConnection. The constructor rejects a null
 * service, caches its characteristic list, and looks up a ServiceSpec by the service UUID for use
 * in toString. Subclasses use getCharacteristic, which throws FeatureNotSupportedException when
 * the service lacks a UUID, hasCharacteristic as a check that does not throw, and
 * getNotificationDescriptor to load a value into the client configuration descriptor. Subclasses
 * must also supply getCallback and setCallback.
 */
package com.ua.dalnelia.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.support.annotation.Nullable;

import com.ua.dalnelia.DeviceFeature;
import com.ua.dalnelia.ble.spec.DescriptorSpec;
import com.ua.dalnelia.ble.spec.ServiceSpec;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

@TargetApi(18)
public abstract class BleFeature<C> implements DeviceFeature<C> {

    protected final Executor mCallbackExecutor;
    protected final BluetoothGattService mService;
    private final List<BluetoothGattCharacteristic> mCharacteristics;
    private final ServiceSpec mServiceSpec;
    protected final BleConnection mConnection;

    public BleFeature( BluetoothGattService service, BleConnection connection, Executor callbackExecutor ){
        if( service == null ) throw new IllegalArgumentException("service is null");
        mConnection = connection;
        mService = service;
        // Read once here: hasCharacteristic scans this cached list, while getCharacteristic asks
        // the service directly.
        mCharacteristics = mService.getCharacteristics();
        mServiceSpec = ServiceSpec.fromUuid(mService.getUuid());
        mCallbackExecutor = callbackExecutor;
    }

    public UUID getServiceUuid() {
        return mService.getUuid();
    }

    @Override
    public String toString() {
        // Falls back to the raw service UUID when no ServiceSpec matched.
        return (mServiceSpec != null) ? mServiceSpec.toString() : mService.getUuid().toString();
    }

    /**
     * Gets characteristic if supported
     */
    public BluetoothGattCharacteristic getCharacteristic(UUID characteristicUuid) {
        BluetoothGattCharacteristic characteristic = mService.getCharacteristic(characteristicUuid);
        // Through the String constructor, the message reads "The CharacteristicSpec: " plus the
        // UUID plus " is not supported".
        if (characteristic == null) throw new FeatureNotSupportedException(characteristicUuid.toString());
        return characteristic;
    }


    /**
     * Returns null when the characteristic has no client configuration descriptor. Otherwise the
     * descriptor's value is set to type before it is returned, ready to be written.
     */
    public BluetoothGattDescriptor getNotificationDescriptor(BluetoothGattCharacteristic characteristic, byte[] type) {
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DescriptorSpec.CLIENT_CONFIG_CHAR.uuid);
        if(descriptor != null) {
            descriptor.setValue(type);
        }
        return descriptor;
    }

    public boolean hasCharacteristic(UUID characteristicUUID) {
        boolean hasCharacteristic = false;
        // Stops at the first UUID match using equals, and returns false for an empty list.
        for (BluetoothGattCharacteristic characteristic : mCharacteristics) {
            if (characteristic.getUuid().equals(characteristicUUID)) {
                hasCharacteristic = true;
                break;
            }
        }
        return hasCharacteristic;
    }

    public abstract BleConnectionCallback getCallback();

    @Override
    public abstract void setCallback(@Nullable C callback);
}
