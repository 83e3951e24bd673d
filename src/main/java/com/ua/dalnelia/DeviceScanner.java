package com.ua.dalnelia;

/**
 * Scans for devices and reports matches to its {@link DeviceScanCallback}.
 */
public interface DeviceScanner {

    void setDeviceScanCallback(DeviceScanCallback deviceScanCallback);

    boolean startScan(DeviceFilter filter);

    boolean startScan(DeviceFilter filter, ScanPower scanPower);

    boolean stopScan();

    /**
     * Reports the devices already connected to the phone that match the filter.
     */
    void getConnectedDevices(DeviceFilter deviceFilter);
}
