/*
 * Accepts any non-null device. It never reports that all matches are found, and it never restricts
 * a scan to BLE.
 */
package com.ua.dalnelia;

import java.util.Collections;
import java.util.List;

/**
 * Matches every device and needs no module.
 */
public class SimpleFilter implements DeviceFilter {

    @Override
    public boolean isMatch(Device device) {
        // A null device is the only case that is rejected.
        return device != null;
    }

    @Override
    public boolean isAllMatchesFound() {
        // Always false, so this filter never signals that a search can end early.
        return false;
    }

    @Override
    public boolean scanBleOnly() {
        return false;
    }

    @Override
    public List<Class<? extends DeviceModule>> getRequiredModules() {
        return Collections.emptyList();
    }
}
