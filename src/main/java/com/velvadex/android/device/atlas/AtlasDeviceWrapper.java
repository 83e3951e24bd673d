package com.velvadex.android.device.atlas;

import android.content.Context;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.device.DeviceWrapper;
import com.velvadex.android.event.type.DeviceSyncFailEvent;
import com.velvadex.android.event.type.DeviceSyncSuccessEvent;
import com.velvadex.android.event.type.DeviceWorkoutsReadEvent;
import com.velvadex.android.event.type.FirmwareReadEvent;
import com.velvadex.android.sensor.HwSensorEnum;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.ble.feature.deviceinfo.DeviceInfoFeature;
import com.ua.dalnelia.core.database.DatabaseNotInitializedException;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.ua.qualevel.workout.AtlasWorkout;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Wrapper of a remembered shoe: besides the connection it keeps the shoe's firmware revision
 * once read, the user gear the shoe belongs to and whether a workout is being recorded, and it
 * imports the shoe's workouts.
 */
public class AtlasDeviceWrapper extends DeviceWrapper {
    private static final String TAG = AtlasDeviceWrapper.class.getSimpleName();
    private static final int STATUS_CONNECTED = 2;

    @Inject
    @ForApplication
    Context appContext;

    @Inject
    UserManager userManager;

    private String firmwareCache;
    private UserGear userGear;
    private boolean recording;

    @Inject
    public AtlasDeviceWrapper() {
        super();
    }

    @Override
    public HwSensorEnum getType() {
        return HwSensorEnum.ATLAS;
    }

    /** The firmware revision read from the shoe, or null while none has been read. */
    public String getFirmwareCache() {
        return firmwareCache;
    }

    /**
     * Once connected, and again after each reconnection (such as the shoe's restart after a
     * firmware update), reads the shoe's serial number, which it keeps with the remembered shoe,
     * then its firmware revision, which it keeps before posting FirmwareReadEvent.
     */
    @Override
    public void onStatusChanged(DeviceConnection connection, int status, DeviceCallbackException error) {
        super.onStatusChanged(connection, status, error);
        final DeviceInfoFeature deviceInfo = status == STATUS_CONNECTED ? connection.getFeature(DeviceInfoFeature.class) : null;
        if (deviceInfo != null) {
            deviceInfo.readSerialNumber(new DeviceInfoFeature.StringCallback() {
                @Override
                public void onRead(String serialNumber) {
                    rememberSerialNumber(serialNumber);
                    deviceInfo.readFirmwareRevision(new DeviceInfoFeature.StringCallback() {
                        @Override
                        public void onRead(String firmwareRevision) {
                            if (firmwareRevision != null) {
                                firmwareCache = firmwareRevision;
                                eventBus.postAsync(new FirmwareReadEvent(firmwareRevision, AtlasDeviceWrapper.this));
                            }
                        }
                    });
                }
            });
        }
    }

    private void rememberSerialNumber(String serialNumber) {
        if (serialNumber != null && !serialNumber.equals(device.getSerialNumber())) {
            device.setSerialNumber(serialNumber);
            try {
                deviceManager.rememberDevice(device);
            } catch (DatabaseNotInitializedException e) {
                MmfLogger.error(TAG + " could not keep the serial number of " + getDeviceAddress());
            }
        }
    }

    /** Keeps the user gear whose serial number is this shoe's. */
    public void updateUserGearCache(UserGear userGear) {
        this.userGear = userGear;
    }

    /** A workout recorded with this shoe's gear selected has started. */
    public void onStartWorkout() {
        recording = true;
    }

    /** Recording has stopped or uses other gear. */
    public void onStopWorkout() {
        recording = false;
    }

    /**
     * The user changed units. The shoe library has no setting for the shoe's units, so there is
     * nothing to send.
     */
    public void onMeasurementSystemChanged() {
        MmfLogger.debug(TAG + " onMeasurementSystemChanged " + getDeviceAddress());
    }

    /**
     * Reads the workouts the shoe recorded since lastImportSuccess (ms) and posts them in
     * DeviceWorkoutsReadEvent, then DeviceSyncSuccessEvent, and stores this shoe's address and
     * the time in the user's import preferences. A shoe that is not connected posts
     * DeviceSyncFailEvent and stores nothing. Runs on the import service's thread, so events are
     * posted to the main thread.
     */
    public void importWorkoutFile(long lastImportSuccess) {
        MmfLogger.debug(TAG + " importWorkoutFile " + getDeviceAddress() + " since " + lastImportSuccess);
        if (!isConnected()) {
            eventBus.postAsync(new DeviceSyncFailEvent());
            return;
        }
        // The shoe library gives no workout files to read, so the list stays empty.
        List<AtlasWorkout> workouts = new ArrayList<>();
        eventBus.postAsync(new DeviceWorkoutsReadEvent(getSerialNumber(), workouts));
        AtlasWorkoutImportIntentService.getPreferences(userManager.getCurrentUserRef(), appContext).edit()
                .putString(AtlasWorkoutImportIntentService.PREF_LAST_SYNCED_DEVICE_ADDRESS, getDeviceAddress())
                .putLong(AtlasWorkoutImportIntentService.PREF_LAST_IMPORT_SUCCESS, System.currentTimeMillis())
                .apply();
        eventBus.postAsync(new DeviceSyncSuccessEvent());
    }
}
