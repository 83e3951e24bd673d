/*
 * Lists the events of one discovery: scan started, stopped or failed, and each device found or
 * updated.
 */
package com.ua.dalnelia;

/**
 * Receives the results of {@link DeviceManager#discoverDevice}.
 */
public interface DiscoveryCallback {

    void onDeviceDiscovered(DiscoveryResult discoveryResult);

    void onDeviceUpdated(DiscoveryResult discoveryResult);

    void onScanStarted();

    void onScanFailed(ScanFailure scanFailure);

    void onScanStopped();
}
