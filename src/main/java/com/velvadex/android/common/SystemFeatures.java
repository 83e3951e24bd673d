package com.velvadex.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;

/**
 * Capability checks read from the platform, except ANT, which only reflects what setAntSupported
 * last stored.
 */
public class SystemFeatures {

    // Name of shared preferences used by system features
    private static final String PREF_NAME = "system_features";

    // Key for saved ant supported setting
    private static final String ANT_SUPPORTED_KEY = "ant_sensor_supported";

    /**
     * Package-private so the inject adapter in this package can assign it. It is null until
     * injection runs.
     */
    @Inject
    @ForApplication
    Context context;

    @Inject
    SensorManager androidSensorManager;


    /**
     * Returns whether or not this device has Bluetooth LE support.
     *
     * @return
     *         True if device has Bluetooth LE, false otherwise.
     */
    public boolean hasBleSupport() {
        // FEATURE_BLUETOOTH_LE exists only from API 18, so older devices report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        } else {
            return false;
        }
    }

    /**
     * Returns whether or not this device has step detection support.
     *
     * @return
     *         True if device has step detection, false otherwise.
     */
    public boolean hasStepSupport() {
        // The step detector sensor type exists from API 19. getDefaultSensor returns null when the
        // device has none.
        if (Build.VERSION.SDK_INT >= 19) {
            return androidSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) != null;
        } else {
            return false;
        }
    }

    /**
     * Returns whether or not this device supports ANT.
     *
     * @return
     *         True if device supports ANT, false otherwise.
     */
    public boolean hasAntSupport() {
        // The value is stored in shared prefs and saved through setAntSupported.
        return getSharedPrefs().getBoolean(ANT_SUPPORTED_KEY, false);
    }

    /**
     * apply() updates the in-memory value at once and writes to disk asynchronously. hasAntSupport
     * stays false until this is called.
     */
    public void setAntSupported(boolean isAntPresent) {
        getSharedPrefs().edit().putBoolean(ANT_SUPPORTED_KEY, isAntPresent).apply();
    }

    private SharedPreferences getSharedPrefs() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

}
