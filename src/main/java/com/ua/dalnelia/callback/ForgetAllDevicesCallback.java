package com.ua.dalnelia.callback;

/**
 * Told whether all remembered devices were forgotten.
 */
public interface ForgetAllDevicesCallback {
    void onAllDevicesForgotten();

    void onAllDevicesNotForgotten();
}
