package com.velvadex.android.device;

import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.ble.feature.heartrate.HeartRateFeature;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.btle.BleService;
import com.velvadex.android.sensor.events.SensorDataEvent;

import javax.inject.Inject;

/**
 * Wrapper of a remembered BLE heart rate monitor. Once connected it asks the monitor for its
 * measurements and posts each heart rate as the sensor's SensorDataEvent.
 */
public class HeartRateDeviceWrapper extends DeviceWrapper {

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
            feature.setCallback(value -> {
                int bpm = BleService.parseHeartRate(value);
                if (bpm > 0) {
                    SensorDataEvent event = new SensorDataEvent(null, getDeviceAddress(), null, null, String.valueOf(bpm), null, null);
                    event.setSensorType(getType().getId());
                    event.setDataLeftCellUnits(BaseApplication.res.getString(R.string.heartBeatPerMin));
                    eventBus.postAsync(event);
                }
            });
            feature.enableNotifications();
        }
    }
}
