/*
 * Stand-in for the health platform SDK's device manager, which no registry serves. It replaces
 * com.samsung.android.sdk.healthdata.HealthDeviceManager: names this device as a record source.
 */
package com.samsung.android.sdk.healthdata;

/**
 * Gives the devices records come from.
 */
public class HealthDeviceManager {

    private final HealthDataStore store;

    public HealthDeviceManager(HealthDataStore store) {
        this.store = store;
    }

    /** This device, with the uuid the data store gave it. */
    public HealthDevice getLocalDevice() {
        return new HealthDevice(store.localDeviceUuid);
    }
}
