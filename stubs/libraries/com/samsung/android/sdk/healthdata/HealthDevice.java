/*
 * Stand-in for the health platform SDK's device description, which no registry serves. It replaces
 * com.samsung.android.sdk.healthdata.HealthDevice: a device records come from.
 */
package com.samsung.android.sdk.healthdata;

/**
 * A device that records come from.
 */
public class HealthDevice {

    private final String uuid;

    HealthDevice(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
