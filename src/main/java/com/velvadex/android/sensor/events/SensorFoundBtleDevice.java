/*
 * Wraps one BtleDescriptor in an event; the constructor stores the reference unchecked and
 * getDescriptor returns that same reference.
 */
package com.velvadex.android.sensor.events;

import com.velvadex.android.sensor.btle.BtleDescriptor;

/**
 * Fired when a new device is found
 */
public class SensorFoundBtleDevice {
    private BtleDescriptor mDescriptor;

    public SensorFoundBtleDevice(BtleDescriptor descriptor) {
        mDescriptor = descriptor;
    }

    public BtleDescriptor getDescriptor() {
        return mDescriptor;
    }
}
