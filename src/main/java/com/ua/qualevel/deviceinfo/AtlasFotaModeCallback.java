package com.ua.qualevel.deviceinfo;

/**
 * Told whether the shoe accepted the firmware-update test mode and test data writes.
 */
public interface AtlasFotaModeCallback {

    void onTestModeEnabled(boolean successful);

    void onTestDataEnabled(boolean successful);
}
