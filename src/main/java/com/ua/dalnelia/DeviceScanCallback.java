package com.ua.dalnelia;

/**
 * Receives what a {@link DeviceScanner} finds.
 */
public interface DeviceScanCallback {

    void onDeviceFound(DiscoveryResult discoveryResult, DeviceFilter deviceFilter);

    void onScanFailed(ScanFailure failure);
}
