package com.ua.dalnelia;

import java.util.List;

/**
 * Decides which devices a scan or a remembered-device query reports.
 */
public interface DeviceFilter {

    boolean isMatch(Device device);

    boolean isAllMatchesFound();

    boolean scanBleOnly();

    /**
     * Module types that must be added to the DeviceManager; they create the filtered devices.
     */
    List<Class<? extends DeviceModule>> getRequiredModules();
}
