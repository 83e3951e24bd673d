package com.velvadex.android.common;

import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;

import com.ua.dalnelia.ui.connection.LocationUtil;

import javax.inject.Inject;

public class SystemSettings {

    @Inject
    NotificationManager androidNotificationManager;

    /**
     * Returns whether or not the bluetooth is enabled for this device.
     *
     * @return
     *      True if bluetooth is on, false otherwise.
     */
    public boolean isBluetoothEnabled() {
        // getDefaultAdapter returns null on devices without Bluetooth, which counts as disabled.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter == null ? false : bluetoothAdapter.isEnabled();
    }

    /**
     * Returns whether or not the device is on "do not disturb"
     *
     * @return
     *      True if in do not disturb, false otherwise.
     */
    public boolean isDoNotDisturbMode() {
        boolean isDoNotDisturb = false;
        // getCurrentInterruptionFilter exists from API 23, so older devices always report false.
        if (Build.VERSION.SDK_INT >= 23) {
            int interruptionFilter = androidNotificationManager.getCurrentInterruptionFilter();
            // NONE, ALARMS and PRIORITY each suppress some interruptions. Only ALL, or an unknown
            // filter, counts as not in do not disturb.
            isDoNotDisturb = interruptionFilter == NotificationManager.INTERRUPTION_FILTER_NONE
                    || interruptionFilter == NotificationManager.INTERRUPTION_FILTER_ALARMS
                    || interruptionFilter == NotificationManager.INTERRUPTION_FILTER_PRIORITY;
        }
        return isDoNotDisturb;
    }

    /**
     * Both isLocationAllowed and isLocationEnabled must be true. A new LocationUtil is built on
     * every call.
     */
    public boolean areLocationServicesEnabled(Activity hostActivity) {
        LocationUtil locationUtil = new LocationUtil.Builder(hostActivity).build();
        return locationUtil.isLocationAllowed() && locationUtil.isLocationEnabled();
    }
}
