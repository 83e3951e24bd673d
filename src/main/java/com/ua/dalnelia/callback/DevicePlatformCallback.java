package com.ua.dalnelia.callback;

/**
 * Receives the stored platform type of a device.
 */
public interface DevicePlatformCallback {
    void onDevicePlatformRetrieved(int platform);

    void onDevicePlatformNotRetrieved();
}
