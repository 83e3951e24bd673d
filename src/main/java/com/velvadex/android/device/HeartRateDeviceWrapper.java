package com.velvadex.android.device;

import com.velvadex.android.sensor.HwSensorEnum;

import javax.inject.Inject;

/**
 * Wrapper of a remembered BLE heart rate monitor.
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
}
