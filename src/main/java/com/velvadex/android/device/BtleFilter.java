package com.velvadex.android.device;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DeviceModule;
import com.ua.dalnelia.ble.BleDevice;
import com.ua.dalnelia.ble.BleModule;
import com.ua.qualevel.common.AtlasDeviceFilter;

import java.util.Collections;
import java.util.List;

/**
 * Accepts every Bluetooth LE device but the shoes, which have their own screens; the filter of the
 * HEART_RATE sensor type and the displays.
 */
public class BtleFilter implements DeviceFilter {

    private static final DeviceFilter SHOES = new AtlasDeviceFilter();

    @Override
    public boolean isMatch(Device device) {
        return device instanceof BleDevice && !SHOES.isMatch(device);
    }

    /** Scanning goes on for more devices. */
    @Override
    public boolean isAllMatchesFound() {
        return false;
    }

    @Override
    public boolean scanBleOnly() {
        return true;
    }

    /** BLE devices are made by the BleModule. */
    @Override
    public List<Class<? extends DeviceModule>> getRequiredModules() {
        return Collections.<Class<? extends DeviceModule>>singletonList(BleModule.class);
    }
}
