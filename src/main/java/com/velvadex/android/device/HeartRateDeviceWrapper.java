package com.velvadex.android.device;

import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.ble.feature.heartrate.HeartRateFeature;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.btle.BleSensorHeartRate;
import com.velvadex.android.sensor.btle.BleService;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Wrapper of a remembered BLE heart rate monitor. Once connected it asks the monitor for its
 * measurements and hands each heart rate to its heart rate sensor, which keeps the readings, adds
 * them to the recording and tells the sensor manager.
 */
public class HeartRateDeviceWrapper extends DeviceWrapper {

    @Inject
    Provider<BleSensorHeartRate> heartRateSensorProvider;

    private BleSensorHeartRate heartRateSensor;

    @Inject
    public HeartRateDeviceWrapper() {
        super();
    }

    @Override
    public HwSensorEnum getType() {
        return HwSensorEnum.HEART_RATE;
    }

    @Override
    public void onStatusChanged(DeviceConnection connection, int status, DeviceCallbackException error) {
        super.onStatusChanged(connection, status, error);
        HeartRateFeature feature = status == 2 ? connection.getFeature(HeartRateFeature.class) : null;
        if (feature != null) {
            if (heartRateSensor == null) {
                heartRateSensor = heartRateSensorProvider.get();
                heartRateSensor.init();
            }
            feature.setCallback(value -> {
                int bpm = BleService.parseHeartRate(value);
                if (bpm > 0) {
                    heartRateSensor.onHeartRate(bpm);
                }
            });
            feature.enableNotifications();
        }
    }
}
