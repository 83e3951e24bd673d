package com.velvadex.android.device.atlas;

import com.velvadex.android.device.DeviceManagerWrapper;
import com.ua.qualevel.fota.AtlasFirmwareUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Answers firmware questions about the remembered shoes.
 */
@Singleton
public class AtlasFirmwareUpdateManager {
    /**
     * The first firmware that runs the jump test: the 1.1 line, which the shoe library's update
     * steps also treat as the newer firmware (it reads test data back).
     */
    private static final String JUMP_TEST_MIN_FIRMWARE = "1.1";

    private final DeviceManagerWrapper deviceManagerWrapper;

    @Inject
    public AtlasFirmwareUpdateManager(DeviceManagerWrapper deviceManagerWrapper) {
        this.deviceManagerWrapper = deviceManagerWrapper;
    }

    /**
     * True when the remembered shoe at this address has reported firmware 1.1 or newer. An
     * unknown shoe, an unread revision or one that cannot be parsed gives false.
     */
    public boolean isVersionJumpTestCompatible(String deviceAddress) {
        AtlasDeviceWrapper deviceWrapper = deviceManagerWrapper.getRememberedAtlasDevice(deviceAddress);
        if (deviceWrapper == null || deviceWrapper.getFirmwareCache() == null) {
            return false;
        }
        try {
            return AtlasFirmwareUtil.compareVersions(deviceWrapper.getFirmwareCache(), JUMP_TEST_MIN_FIRMWARE) >= 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
