package com.ua.qualevel.common;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DeviceModule;

import java.util.Collections;
import java.util.List;

/**
 * Matches the shoes: devices whose advertised name starts with "UA Atlas". Scans BLE only and
 * needs the {@link AtlasModule}, which creates {@link AtlasDevice}s for the matches.
 */
public class AtlasDeviceFilter implements DeviceFilter {

    public static final String NAME_PREFIX = "UA Atlas";

    /**
     * True for a name the shoes advertise.
     */
    public static boolean isAtlasName(String name) {
        return name != null && name.startsWith(NAME_PREFIX);
    }

    @Override
    public boolean isMatch(Device device) {
        return device != null && (device instanceof AtlasDevice || isAtlasName(device.getName()));
    }

    @Override
    public boolean isAllMatchesFound() {
        return false;
    }

    @Override
    public boolean scanBleOnly() {
        return true;
    }

    @Override
    public List<Class<? extends DeviceModule>> getRequiredModules() {
        return Collections.<Class<? extends DeviceModule>>singletonList(AtlasModule.class);
    }
}
