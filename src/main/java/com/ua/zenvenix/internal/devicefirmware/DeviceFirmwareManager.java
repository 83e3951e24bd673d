package com.ua.zenvenix.internal.devicefirmware;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Firmware versions for devices.
 */
public interface DeviceFirmwareManager {

    /**
     * Fetches the firmware versions offered for a device.
     */
    EntityList<DeviceFirmwareVersion> fetchDeviceFirmwareVersions(EntityListRef<DeviceFirmwareVersion> ref) throws UaException;

    /**
     * Fetches the firmware versions offered for a device. Asynchronous.
     */
    Request fetchDeviceFirmwareVersions(EntityListRef<DeviceFirmwareVersion> ref, FetchCallback<EntityList<DeviceFirmwareVersion>> callback);

    /**
     * The newest firmware version offered for the device, or null when none is.
     */
    DeviceFirmwareVersion fetchLatestDeviceFirmwareVersion(String deviceId) throws UaException;
}
