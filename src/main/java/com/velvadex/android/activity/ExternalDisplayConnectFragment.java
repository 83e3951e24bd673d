package com.velvadex.android.activity;

import android.os.Bundle;

import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.sensor.HwExternalDisplayEnum;

/**
 * Connects an external display of the given kind that shows the workout's stats while recording:
 * it is searched for over Bluetooth LE like a sensor, picked from the devices found and connected
 * for as long as the app runs.
 */
public class ExternalDisplayConnectFragment extends SensorConnectFragment {

    /**
     * Arguments for the display of the given HwExternalDisplayEnum id.
     */
    public static Bundle createArgs(int sensorId) {
        return SensorConnectFragment.createArgs(sensorId);
    }

    @Override
    public String getAnalyticsKey() {
        return "external_display_connect";
    }

    @Override
    protected String getKindName() {
        return HwExternalDisplayEnum.getHwDisplayEnum(sensorId).getName();
    }

    /** The known displays are Bluetooth LE only. */
    @Override
    protected boolean isBle() {
        return hwSensorController.hasBTLESupport();
    }

    @Override
    protected void beginScan() {
        deviceManagerWrapper.beginDeviceScan(DeviceManagerWrapper.FILTER_BTLE);
    }
}
