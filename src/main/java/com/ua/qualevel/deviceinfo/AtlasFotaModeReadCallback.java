package com.ua.qualevel.deviceinfo;

/**
 * Told whether the firmware-update test data read back from the shoe is set.
 */
public interface AtlasFotaModeReadCallback {

    void onFotaModeRead(boolean success);
}
