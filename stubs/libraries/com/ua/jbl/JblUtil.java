/*
 * Stand-in for the headphone device SDK's helpers, which the maker does not publish. It replaces
 * com.ua.jbl.JblUtil: finds the connected headphones.
 */
package com.ua.jbl;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceManager;

/**
 * Helpers for headphones.
 */
public final class JblUtil {

    private static final JblFilter FILTER = new JblFilter();

    private JblUtil() {
    }

    /** The first connected device that is headphones, or null (also without a device manager). */
    public static Device getJblDevice(DeviceManager deviceManager) {
        if (deviceManager == null) {
            return null;
        }
        for (Device device : deviceManager.getConnectedDevices()) {
            if (FILTER.isMatch(device)) {
                return device;
            }
        }
        return null;
    }
}
