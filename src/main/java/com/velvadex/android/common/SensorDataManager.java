package com.velvadex.android.common;

import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.BikeCadenceEvent;
import com.velvadex.android.event.type.BikePowerEvent;
import com.velvadex.android.event.type.HeartRateEvent;
import com.velvadex.android.event.type.RunCadenceEvent;
import com.velvadex.android.storage.UserInfo;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Follows the sensor readings HwSensorManager stores in UserInfo while sensors warm up and while a
 * workout records. A warm-up starts from empty readings, so nothing of the previous workout shows;
 * a recording keeps each reading's lowest value (KeysHolder minHeartRate, minCadenceRate,
 * minPowerRate) beside the current, average and highest ones HwSensorManager keeps.
 */
@Singleton
public class SensorDataManager {
    private static final String[] READINGS = {
            KeysHolder.intHeartRate, KeysHolder.avgHeartRate, KeysHolder.minHeartRate, KeysHolder.maxHeartRate,
            KeysHolder.intCadenceRate, KeysHolder.avgCadenceRate, KeysHolder.minCadenceRate, KeysHolder.maxCadenceRate,
            KeysHolder.intPowerRate, KeysHolder.avgPowerRate, KeysHolder.minPowerRate, KeysHolder.maxPowerRate,
            KeysHolder.willpower};

    @Inject
    EventBus eventBus;
    @Inject
    RecordTimer recordTimer;

    private boolean isEventBusRegistered = false;

    @Inject
    public SensorDataManager() {
    }

    /**
     * Starts following the readings. Before a recording (warm-up) the stored readings are cleared;
     * at the start of a recording only the lowest values start over.
     */
    public void startSensorDataRegistration() {
        if (recordTimer.isRecordingWorkout()) {
            UserInfo.removeUserInfoData(KeysHolder.minHeartRate);
            UserInfo.removeUserInfoData(KeysHolder.minCadenceRate);
            UserInfo.removeUserInfoData(KeysHolder.minPowerRate);
        } else {
            for (String key : READINGS) {
                UserInfo.removeUserInfoData(key);
            }
        }
        register();
    }

    /** Follows the readings of a recovered recording, keeping what was stored. */
    public void recoverSensorDataRegistration() {
        register();
    }

    public void stopSensorDataRegistration() {
        if (isEventBusRegistered) {
            eventBus.unregister(this);
            isEventBusRegistered = false;
        }
    }

    private void register() {
        if (!isEventBusRegistered) {
            eventBus.register(this);
            isEventBusRegistered = true;
        }
    }

    @Subscribe
    public void onHeartRateEvent(HeartRateEvent event) {
        keepMinimum(KeysHolder.minHeartRate, parse(UserInfo.getUserInfoDataString(KeysHolder.intHeartRate)));
    }

    @Subscribe
    public void onBikeCadenceEvent(BikeCadenceEvent event) {
        keepMinimum(KeysHolder.minCadenceRate, UserInfo.getUserInfoDataInt(KeysHolder.intCadenceRate));
    }

    @Subscribe
    public void onRunCadenceEvent(RunCadenceEvent event) {
        keepMinimum(KeysHolder.minCadenceRate, UserInfo.getUserInfoDataInt(KeysHolder.intCadenceRate));
    }

    @Subscribe
    public void onBikePowerEvent(BikePowerEvent event) {
        keepMinimum(KeysHolder.minPowerRate, parse(UserInfo.getUserInfoDataString(KeysHolder.intPowerRate)));
    }

    /** Stores value as the lowest while recording (not paused); zero or unreadable values are skipped. */
    private void keepMinimum(String key, int value) {
        if (!recordTimer.isRecordingWorkout() || recordTimer.isPaused() || value <= 0) {
            return;
        }
        int current = UserInfo.getUserInfoDataInt(key);
        if (current <= 0 || value < current) {
            UserInfo.setUserInfoDataInt(key, value);
        }
    }

    private static int parse(String reading) {
        if (reading == null) {
            return 0;
        }
        try {
            return Math.round(Float.parseFloat(reading.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
