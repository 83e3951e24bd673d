package com.ua.dalnelia;

/**
 * A device seen by a scan, with its signal strength in dBm (null when unknown, e.g. for a device
 * that is already connected).
 */
public class DiscoveryResult {

    private final Device mDevice;
    private final Integer mRssi;
    private boolean mIsConnected;

    public DiscoveryResult(Device device, Integer rssi) {
        mDevice = device;
        mRssi = rssi;
    }

    public Device getDevice() {
        return mDevice;
    }

    public Integer getRssi() {
        return mRssi;
    }

    public boolean isConnected() {
        return mIsConnected;
    }

    public void setIsConnected(boolean isConnected) {
        mIsConnected = isConnected;
    }
}
