/*
 * Stand-in for the headphone device SDK's device filter, which the maker does not publish. It
 * replaces com.ua.jbl.JblFilter: matches the devices of the headphones registered with JblModule.
 */
package com.ua.jbl;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DeviceModule;
import com.ua.jbl.ble.JblModule;

import java.util.Collections;
import java.util.List;

/**
 * Matches headphones: devices whose address is registered with JblModule.
 */
public class JblFilter implements DeviceFilter {

    @Override
    public boolean isMatch(Device device) {
        return device != null && JblModule.isHeadphones(device.getAddress());
    }

    /** Scanning goes on for more headphones. */
    @Override
    public boolean isAllMatchesFound() {
        return false;
    }

    @Override
    public boolean scanBleOnly() {
        return true;
    }

    /** Headphone devices are made by JblModule. */
    @Override
    public List<Class<? extends DeviceModule>> getRequiredModules() {
        return Collections.<Class<? extends DeviceModule>>singletonList(JblModule.class);
    }
}
