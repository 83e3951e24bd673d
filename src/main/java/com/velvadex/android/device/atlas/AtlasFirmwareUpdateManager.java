package com.velvadex.android.device.atlas;

import android.content.Context;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.AtlasFirmwareCheckRequiredEvent;
import com.velvadex.android.event.type.AtlasFirmwareDownloadedEvent;
import com.velvadex.android.sensor.events.AtlasFirmwareUpdateFinishedEvent;
import com.velvadex.android.sensor.events.AtlasFirmwareUpdatePercentageUploadedEvent;
import com.velvadex.android.sensor.events.AtlasFirmwareUpdateStepStartedEvent;
import com.velvadex.android.sensor.events.AtlasFirmwareUpdateStepSuccessfulEvent;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.Provider;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaVersion;
import com.ua.qualevel.fota.AtlasFirmwareUtil;
import com.ua.qualevel.fota.AtlasFotaVersionSelector;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareManager;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareVersion;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Answers firmware questions about the remembered shoes and updates them: the server offers the
 * firmware versions of each shoe (by serial number); a newer one is downloaded and installed
 * with the update steps of the shoe's running firmware line, each step and the upload's progress
 * posted as AtlasFirmwareUpdate*Events.
 */
@Singleton
public class AtlasFirmwareUpdateManager {
    private static final String TAG = AtlasFirmwareUpdateManager.class.getSimpleName();
    /**
     * The first firmware that runs the jump test: the 1.1 line, which the shoe library's update
     * steps also treat as the newer firmware (it reads test data back).
     */
    private static final String JUMP_TEST_MIN_FIRMWARE = "1.1";

    private final DeviceManagerWrapper deviceManagerWrapper;
    private final DeviceFirmwareManager deviceFirmwareManager;
    private final EventBus eventBus;
    private final Context appContext;
    private FotaManager fotaManager;

    @Inject
    public AtlasFirmwareUpdateManager(DeviceManagerWrapper deviceManagerWrapper, DeviceFirmwareManager deviceFirmwareManager,
                                      EventBus eventBus, @ForApplication Context appContext) {
        this.deviceManagerWrapper = deviceManagerWrapper;
        this.deviceFirmwareManager = deviceFirmwareManager;
        this.eventBus = eventBus;
        this.appContext = appContext;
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

    /**
     * Asks the server, in the background, for the shoe's latest firmware, and posts
     * AtlasFirmwareCheckRequiredEvent with it when it is newer than the shoe's (else with null);
     * unsuccessful when the shoe's serial or revision is unknown or the server could not be asked.
     */
    public void checkForUpdate(final String deviceAddress) {
        final AtlasDeviceWrapper deviceWrapper = deviceManagerWrapper.getRememberedAtlasDevice(deviceAddress);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                DeviceFirmwareVersion newer = null;
                try {
                    String running = deviceWrapper == null ? null : deviceWrapper.getFirmwareCache();
                    if (running != null && deviceWrapper.getSerialNumber() != null) {
                        DeviceFirmwareVersion latest = deviceFirmwareManager.fetchLatestDeviceFirmwareVersion(deviceWrapper.getSerialNumber());
                        if (latest != null && AtlasFirmwareUtil.compareVersions(latest.getVersion(), running) > 0) {
                            newer = latest;
                        }
                        success = true;
                    }
                } catch (Exception e) {
                    MmfLogger.error(TAG + " firmware check failed", e);
                }
                eventBus.postAsync(new AtlasFirmwareCheckRequiredEvent(success, newer, deviceAddress));
            }
        }).start();
    }

    /**
     * Downloads the version's image in the background (AtlasFirmwareDownloadedEvent), then
     * installs it on the connected shoe at this address. The shoe restarts on the new firmware
     * and its connection comes back by itself.
     */
    public void update(final String deviceAddress, final DeviceFirmwareVersion version) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(appContext.getCacheDir(), "atlas-firmware-" + version.getVersion() + ".bin");
                byte[] image = download(version.getDownloadUrl(), file);
                eventBus.postAsync(new AtlasFirmwareDownloadedEvent(image != null, file, version));
                if (image == null || !install(deviceAddress, image)) {
                    eventBus.postAsync(new AtlasFirmwareUpdateFinishedEvent(false));
                }
            }
        }).start();
    }

    /**
     * The image at the URL, also kept in the file; null when it could not be had.
     */
    private static byte[] download(String url, File file) {
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                image.write(buffer, 0, read);
            }
            out.write(image.toByteArray());
            return image.toByteArray();
        } catch (Exception e) {
            MmfLogger.error(TAG + " firmware download failed", e);
            return null;
        }
    }

    /**
     * Starts the update steps of the shoe's running firmware line; false when the shoe is not
     * connected, its line is unknown or an update is already running.
     */
    private synchronized boolean install(String deviceAddress, byte[] image) {
        AtlasDeviceWrapper deviceWrapper = deviceManagerWrapper.getRememberedAtlasDevice(deviceAddress);
        DeviceConnection connection = deviceWrapper == null || !deviceWrapper.isConnected() ? null
                : deviceManagerWrapper.getBaseDeviceManager().fetchKnownConnection(deviceWrapper.getDevice());
        FotaVersion fotaVersion = deviceWrapper == null ? null : AtlasFotaVersionSelector.getVersion(deviceWrapper.getFirmwareCache());
        if (connection == null || fotaVersion == null || (fotaManager != null && fotaManager.isRunning())) {
            return false;
        }
        fotaManager = new FotaManager(connection, fotaVersion, image, new Provider.MainThreadExecutor(), new MyFotaCallback());
        return fotaManager.start();
    }

    private class MyFotaCallback implements FotaManager.FotaCallback {
        @Override
        public void onStepStarted(FotaStep step) {
            eventBus.postAsync(new AtlasFirmwareUpdateStepStartedEvent(step.getName()));
        }

        @Override
        public void onStepComplete(FotaStep step) {
            eventBus.postAsync(new AtlasFirmwareUpdateStepSuccessfulEvent(step.getName()));
        }

        @Override
        public void onProgress(int percent) {
            eventBus.postAsync(new AtlasFirmwareUpdatePercentageUploadedEvent(percent));
        }

        @Override
        public void onFotaFinished(boolean successful, FotaStep failedStep, String message) {
            eventBus.postAsync(new AtlasFirmwareUpdateFinishedEvent(successful));
        }
    }
}
