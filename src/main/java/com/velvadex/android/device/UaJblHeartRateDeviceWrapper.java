/*
 * Heart-rate device wrapper that reports its sensor type as HwSensorEnum.UA_JBL and inherits all
 * other behaviour from HeartRateDeviceWrapper.
 */
package com.velvadex.android.device;

import com.velvadex.android.sensor.HwSensorEnum;

import javax.inject.Inject;

public class UaJblHeartRateDeviceWrapper extends HeartRateDeviceWrapper
{
    private final static String TAG = "JBLHeartRateDeviceWrapper";

    @Inject
    public UaJblHeartRateDeviceWrapper()
    {
        super();
    }

    @Override
    public HwSensorEnum getType()
    {
        return HwSensorEnum.UA_JBL;
    }
}
