package com.velvadex.android.sensor;

import android.content.Context;
import android.content.pm.PackageManager;

import com.velvadex.android.config.qualifier.ForApplication;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Knows which hardware sensors are active (connected, or paused while connected) by their
 * {@link HwSensorEnum} id, and which kinds of data update the connected sensors register.
 * {@link HwSensorManager} keeps it up to date from the sensors' state changes.
 */
@Singleton
public class HwSensorController {

    /** The connection state of a sensor. */
    public enum SensorState {
        SENSOR_DISCONNECTED,
        SENSOR_CONNECTING,
        SENSOR_CONNECTED,
        SENSOR_DISCONNECTING,
        SENSOR_PAIRING,
        SENSOR_PAUSED
    }

    /** Whether the service a sensor needs (radio, bound service) is ready. */
    public enum HardwareState {
        HARDWARE_DISABLED,
        HARDWARE_READY
    }

    private final Context context;

    private final Map<Integer, SensorState> sensorStates = new HashMap<>();

    /** The data update types each sensor id registered. */
    private final Map<Integer, Set<HwSensorType>> dataUpdateTypes = new HashMap<>();

    @Inject
    public HwSensorController(@ForApplication Context context) {
        this.context = context;
    }

    /** Records the state of the sensor with the given id. */
    public synchronized void setSensorState(int sensorId, SensorState sensorState) {
        sensorStates.put(sensorId, sensorState);
    }

    /** Whether the sensor with the given id is connected or paused. */
    public synchronized boolean isSensorActive(int sensorId) {
        SensorState sensorState = sensorStates.get(sensorId);
        return sensorState == SensorState.SENSOR_CONNECTED || sensorState == SensorState.SENSOR_PAUSED;
    }

    /** The ids of the active sensors. */
    public synchronized Set<Integer> getActiveSensorsIds() {
        Set<Integer> ids = new HashSet<>();
        for (Integer id : sensorStates.keySet()) {
            if (isSensorActive(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** Whether the device has Bluetooth LE. */
    public boolean hasBTLESupport() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /** Registers the data update types a sensor delivers. */
    public synchronized void addDataUpdateTypes(int sensorId, HwSensorType[] types) {
        Set<HwSensorType> set = dataUpdateTypes.get(sensorId);
        if (set == null) {
            set = EnumSet.noneOf(HwSensorType.class);
            dataUpdateTypes.put(sensorId, set);
        }
        for (HwSensorType type : types) {
            set.add(type);
        }
    }

    /** Removes data update types a sensor registered. */
    public synchronized void removeDataUpdateTypes(int sensorId, HwSensorType[] types) {
        Set<HwSensorType> set = dataUpdateTypes.get(sensorId);
        if (set != null) {
            for (HwSensorType type : types) {
                set.remove(type);
            }
            if (set.isEmpty()) {
                dataUpdateTypes.remove(sensorId);
            }
        }
    }

    /** Whether any sensor registered the given data update type. */
    public synchronized boolean isDataUpdateTypeSupported(HwSensorType type) {
        for (Set<HwSensorType> set : dataUpdateTypes.values()) {
            if (set.contains(type)) {
                return true;
            }
        }
        return false;
    }
}
