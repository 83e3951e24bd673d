/*
 * Maps a discovered GATT service to the library feature that drives it, comparing the service UUID
 * against the TI OAD UUID and the device information and heart rate ServiceSpec UUIDs. The chosen
 * feature receives the service, the connection and the executor for its callbacks.
 */
package com.ua.dalnelia.core.features;

import android.bluetooth.BluetoothGattService;

import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.dalnelia.ble.feature.deviceinfo.DeviceInfoFeature;
import com.ua.dalnelia.ble.feature.fota.ti.TiOadFeature;
import com.ua.dalnelia.ble.feature.heartrate.HeartRateFeature;
import com.ua.dalnelia.ble.spec.ServiceSpec;

import java.util.concurrent.Executor;

/**
 * Creates the library's features for discovered GATT services.
 */
public class FeatureFactory {

    /**
     * The feature for the service, or null when the library has none for it.
     */
    public static BleFeature<?> getFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        // A null service yields null instead of throwing on getUuid.
        if (service == null) {
            return null;
        }
        // Checks run in a fixed order and the first matching UUID wins. Each branch builds a new
        // feature instance per call.
        if (TiOadFeature.SERVICE_UUID.equals(service.getUuid())) {
            return new TiOadFeature(service, connection, callbackExecutor);
        }
        if (ServiceSpec.DEVICE_INFORMATION.uuid.equals(service.getUuid())) {
            return new DeviceInfoFeature(service, connection, callbackExecutor);
        }
        if (ServiceSpec.HEART_RATE.uuid.equals(service.getUuid())) {
            return new HeartRateFeature(service, connection, callbackExecutor);
        }
        // Any other service, including the battery and generic services in ServiceSpec, gets no
        // feature here.
        return null;
    }
}
