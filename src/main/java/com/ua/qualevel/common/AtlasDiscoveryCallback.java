package com.ua.qualevel.common;

import com.ua.dalnelia.DiscoveryCallback;
import com.ua.dalnelia.DiscoveryResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the shoes a scan finds with a signal at or above {@link #getRssiThreshold()}, keeping
 * the latest result per address, and hands them over strongest first when the scan stops. A shoe
 * whose update has no signal (gone out of range) is dropped.
 */
public abstract class AtlasDiscoveryCallback implements DiscoveryCallback {

    /**
     * The threshold when a subclass sets none, in dBm.
     */
    public static final int DEFAULT_RSSI_THRESHOLD = -100;

    private final Map<String, DiscoveryResult> mResults = new LinkedHashMap<>();

    /**
     * The shoes found, strongest signal first.
     */
    public abstract void onAtlasScanStopped(List<DiscoveryResult> results);

    public int getRssiThreshold() {
        return DEFAULT_RSSI_THRESHOLD;
    }

    @Override
    public void onDeviceDiscovered(DiscoveryResult discoveryResult) {
        keep(discoveryResult);
    }

    @Override
    public void onDeviceUpdated(DiscoveryResult discoveryResult) {
        keep(discoveryResult);
    }

    private synchronized void keep(DiscoveryResult result) {
        if (result == null || result.getDevice() == null) {
            return;
        }
        String address = result.getDevice().getAddress();
        Integer rssi = result.getRssi();
        if (rssi != null && rssi >= getRssiThreshold()) {
            mResults.put(address, result);
        } else {
            mResults.remove(address);
        }
    }

    @Override
    public void onScanStopped() {
        List<DiscoveryResult> results;
        synchronized (this) {
            results = new ArrayList<>(mResults.values());
            mResults.clear();
        }
        Collections.sort(results, new Comparator<DiscoveryResult>() {
            @Override
            public int compare(DiscoveryResult r1, DiscoveryResult r2) {
                return r2.getRssi().compareTo(r1.getRssi());
            }
        });
        onAtlasScanStopped(results);
    }
}
