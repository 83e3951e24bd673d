package com.ua.dalnelia;

import com.ua.dalnelia.exception.DeviceCallbackException;

/**
 * Listener of one connection. Status: -1 connect call failed, 0 disconnected, 1 dropped while
 * connected, 2 connected, 3 disconnecting, 4 timed out. The exception is null on success.
 */
public interface DeviceCallback {

    void onStatusChanged(DeviceConnection connection, int status, DeviceCallbackException error);

    void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException error);
}
