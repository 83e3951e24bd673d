package com.velvadex.android.sensor;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.Armour39IntensityEvent;
import com.velvadex.android.event.type.Armour39WillpowerEvent;
import com.velvadex.android.event.type.BikeCadenceEvent;
import com.velvadex.android.event.type.BikePowerEvent;
import com.velvadex.android.event.type.HeartRateEvent;
import com.velvadex.android.event.type.RunCadenceEvent;
import com.velvadex.android.sensor.ant.AntSensorBikeCadence;
import com.velvadex.android.sensor.ant.AntSensorBikePower;
import com.velvadex.android.sensor.ant.AntSensorBikeSpeed;
import com.velvadex.android.sensor.ant.AntSensorBikeSpeedCadence;
import com.velvadex.android.sensor.ant.AntSensorFootPod;
import com.velvadex.android.sensor.ant.AntSensorHeartRate;
import com.velvadex.android.sensor.btle.Armour39Data;
import com.velvadex.android.sensor.btle.BleSensorArmour39;
import com.velvadex.android.sensor.events.SensorConnectButtonEvent;
import com.velvadex.android.sensor.events.SensorConnectEvent;
import com.velvadex.android.sensor.events.SensorDataEvent;
import com.velvadex.android.sensor.events.SensorErrorEvent;
import com.velvadex.android.sensor.events.SensorUpdateArmour39;
import com.velvadex.android.storage.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Runs the app's hardware sensors and turns what they report into app state: connection events,
 * the live readings in UserInfo (heart rate, cadence, power) with their update events, and error
 * events, and each sensor's readings as a SensorDataEvent. Sensors that connected once are saved and
 * reconnected by {@link #reconnectSensors}.
 */
@Singleton
public class HwSensorManager {

    /** The connection state of a sensor as the screens show it. */
    public enum ConnectionState {
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED
    }

    /** UserInfo key of the saved sensor ids, comma-separated. */
    static final String SAVED_SENSOR_IDS_KEY = "hwSensorSavedIds";

    private final EventBus eventBus;
    private final HwSensorController hwSensorController;

    @Inject Provider<AntSensorHeartRate> antSensorHeartRateProvider;
    @Inject Provider<AntSensorBikeSpeed> antSensorBikeSpeedProvider;
    @Inject Provider<AntSensorBikeCadence> antSensorBikeCadenceProvider;
    @Inject Provider<AntSensorBikeSpeedCadence> antSensorBikeSpeedCadenceProvider;
    @Inject Provider<AntSensorBikePower> antSensorBikePowerProvider;
    @Inject Provider<AntSensorFootPod> antSensorFootPodProvider;

    /** The sensors in use by id. */
    private final Map<Integer, HwSensor> sensors = new LinkedHashMap<>();

    @Inject
    public HwSensorManager(EventBus eventBus, HwSensorController hwSensorController) {
        this.eventBus = eventBus;
        this.hwSensorController = hwSensorController;
    }

    /** The ids of the sensors that were connected before, in the order they first connected. */
    public List<Integer> getSavedSensorIds() {
        List<Integer> ids = new ArrayList<>();
        String saved = UserInfo.getUserInfoDataString(SAVED_SENSOR_IDS_KEY);
        if (saved != null && !saved.isEmpty()) {
            for (String id : saved.split(",")) {
                try {
                    ids.add(Integer.valueOf(id.trim()));
                } catch (NumberFormatException e) {
                    MmfLogger.warn("HwSensorManager skipping saved sensor id " + id);
                }
            }
        }
        return ids;
    }

    private void saveSensorId(int sensorId) {
        List<Integer> ids = getSavedSensorIds();
        if (!ids.contains(sensorId)) {
            ids.add(sensorId);
            saveSensorIds(ids);
        }
    }

    private static void saveSensorIds(List<Integer> ids) {
        StringBuilder saved = new StringBuilder();
        for (Integer id : ids) {
            if (saved.length() > 0) {
                saved.append(',');
            }
            saved.append(id);
        }
        UserInfo.setUserInfoDataString(SAVED_SENSOR_IDS_KEY, saved.toString());
    }

    /**
     * Connects each saved sensor that is not active yet. Sensors that need a paired Bluetooth
     * device are left to the device manager.
     */
    public void reconnectSensors() {
        for (Integer sensorId : getSavedSensorIds()) {
            if (!hwSensorController.isSensorActive(sensorId)) {
                connectSensor(sensorId);
            }
        }
    }

    /**
     * Connects the ANT+ sensor of the given id, which finds the first sensor of its kind in range;
     * a sensor of another kind is left to the device manager.
     */
    public void connectSensor(int sensorId) {
        HwSensor sensor = sensors.get(sensorId);
        if (sensor == null) {
            sensor = createSensor(sensorId);
            if (sensor == null) {
                return;
            }
            sensors.put(sensorId, sensor);
        }
        sensor.connectHardware();
    }

    /** Stops the sensor of the given id and drops it from the saved sensors. */
    public void forgetSensor(int sensorId) {
        HwSensor sensor = sensors.get(sensorId);
        if (sensor != null && sensor.getSensorState() != HwSensorController.SensorState.SENSOR_DISCONNECTED) {
            sensor.stop();
        }
        sensors.remove(sensorId);
        List<Integer> ids = getSavedSensorIds();
        ids.remove(Integer.valueOf(sensorId));
        saveSensorIds(ids);
    }

    /** A new, initialised ANT+ sensor for the id, or null for a sensor of another kind. */
    private HwSensor createSensor(int sensorId) {
        HwSensorEnum sensorEnum = HwSensorEnum.getHwSensorEnum(sensorId);
        if (sensorEnum == null) {
            return null;
        }
        HwSensor sensor;
        switch (sensorEnum) {
            case HEART_RATE:
                sensor = antSensorHeartRateProvider.get();
                break;
            case BIKE_SPEED:
                sensor = antSensorBikeSpeedProvider.get();
                break;
            case BIKE_CADENCE:
                sensor = antSensorBikeCadenceProvider.get();
                break;
            case BIKE_SPEED_CADENCE:
                sensor = antSensorBikeSpeedCadenceProvider.get();
                break;
            case BIKE_POWER:
                sensor = antSensorBikePowerProvider.get();
                break;
            case STRIDE:
                sensor = antSensorFootPodProvider.get();
                break;
            default:
                return null;
        }
        sensor.init();
        return sensor;
    }

    /** Whether any sensor is connected. */
    public boolean isSensorConnected() {
        for (HwSensor sensor : sensors.values()) {
            if (sensor.getSensorState() == HwSensorController.SensorState.SENSOR_CONNECTED
                    || sensor.getSensorState() == HwSensorController.SensorState.SENSOR_PAUSED) {
                return true;
            }
        }
        return false;
    }

    /** Stops the connected sensors. */
    public void disconnectSensor() {
        for (HwSensor sensor : new ArrayList<>(sensors.values())) {
            if (sensor.getSensorState() == HwSensorController.SensorState.SENSOR_CONNECTED
                    || sensor.getSensorState() == HwSensorController.SensorState.SENSOR_PAUSED) {
                sensor.stop();
            }
        }
    }

    /** Stops every sensor in use and drops them. */
    public void disconnectAllSensors() {
        List<HwSensor> all = new ArrayList<>(sensors.values());
        sensors.clear();
        for (HwSensor sensor : all) {
            if (sensor.getSensorState() != HwSensorController.SensorState.SENSOR_DISCONNECTED) {
                sensor.stop();
            }
        }
    }

    /**
     * A sensor's connection changed: the controller learns it, a connected sensor is saved, and
     * the change is posted as SensorConnectEvent and SensorConnectButtonEvent.
     */
    public void onSensorConnectStateChanger(HwSensorController.SensorState sensorState, HwSensor sensor) {
        int sensorId = sensor.getId();
        hwSensorController.setSensorState(sensorId, sensorState);
        if (!sensors.containsKey(sensorId)) {
            sensors.put(sensorId, sensor);
        }
        ConnectionState connectionState;
        switch (sensorState) {
            case SENSOR_CONNECTED:
            case SENSOR_PAUSED:
                connectionState = ConnectionState.CONNECTED;
                saveSensorId(sensorId);
                break;
            case SENSOR_CONNECTING:
            case SENSOR_PAIRING:
                connectionState = ConnectionState.CONNECTING;
                break;
            case SENSOR_DISCONNECTING:
                connectionState = ConnectionState.DISCONNECTING;
                break;
            default:
                connectionState = ConnectionState.DISCONNECTED;
                break;
        }
        eventBus.post(new SensorConnectEvent(sensorId, connectionState));
        eventBus.post(new SensorConnectButtonEvent(connectionState));
    }

    /** A sensor's service became ready or unavailable. */
    public void onSensorHardwareStateChange(HwSensorController.HardwareState hardwareState, HwSensor sensor) {
        MmfLogger.debug("HwSensorManager hardware " + hardwareState + " for sensor " + sensor.getId());
    }

    /** Posts the error's message as a SensorErrorEvent. */
    public void onSensorError(HwSensorError sensorError) {
        eventBus.post(new SensorErrorEvent(sensorError.getMessage()));
    }

    /**
     * A sensor has new readings: heart rate, cadence, power and the chest strap's willpower go to
     * UserInfo (the keys the stats, voice and remote read) and the matching update events are
     * posted.
     */
    public void onSensorDataUpdate(HwSensor sensor, long timestamp) {
        SensorDataEvent dataEvent = new SensorDataEvent(sensor.getSignalStrength(), sensor.getDeviceId(),
                sensor.getDeviceManufacturer(), null, cell(sensor, 0), cell(sensor, 1), cell(sensor, 2));
        dataEvent.setSensorType(sensor.getId());
        if (sensor.getHwSensorType() == HwSensorEnum.HEART_RATE || sensor.getHwSensorType() == HwSensorEnum.UA_HEARTRATE) {
            dataEvent.setDataLeftCellUnits(BaseApplication.res.getString(R.string.heartBeatPerMin));
        }
        eventBus.post(dataEvent);
        switch (sensor.getHwSensorType()) {
            case HEART_RATE:
            case UA_HEARTRATE:
                UserInfo.setUserInfoDataString("intHeartRate", reading(sensor, 0, HwSensorData.DataType.INSTANT));
                UserInfo.setUserInfoDataString("avgHeartRate", reading(sensor, 0, HwSensorData.DataType.AVERAGE));
                UserInfo.setUserInfoDataString("maxHeartRate", reading(sensor, 0, HwSensorData.DataType.MAX));
                eventBus.post(new HeartRateEvent());
                break;
            case ARMOUR39:
                Armour39Data armour39Data = ((BleSensorArmour39) sensor).getArmour39Data();
                UserInfo.setUserInfoDataString("intHeartRate", reading(sensor, 0, HwSensorData.DataType.INSTANT));
                UserInfo.setUserInfoDataString("avgHeartRate", reading(sensor, 0, HwSensorData.DataType.AVERAGE));
                UserInfo.setUserInfoDataString("maxHeartRate", reading(sensor, 0, HwSensorData.DataType.MAX));
                UserInfo.setUserInfoDataString("willpower", armour39Data.getFormattedWillpower());
                eventBus.post(new HeartRateEvent());
                eventBus.post(new Armour39IntensityEvent());
                eventBus.post(new Armour39WillpowerEvent());
                eventBus.post(new SensorUpdateArmour39(armour39Data));
                break;
            case BIKE_CADENCE:
                saveCadence(sensor, AntSensorBikeCadence.CATEGORY_CADENCE);
                eventBus.post(new BikeCadenceEvent());
                break;
            case BIKE_SPEED_CADENCE:
                saveCadence(sensor, AntSensorBikeSpeedCadence.CATEGORY_CADENCE);
                eventBus.post(new BikeCadenceEvent());
                break;
            case BIKE_POWER:
                UserInfo.setUserInfoDataString("intPowerRate", reading(sensor, AntSensorBikePower.CATEGORY_POWER, HwSensorData.DataType.INSTANT));
                UserInfo.setUserInfoDataString("avgPowerRate", reading(sensor, AntSensorBikePower.CATEGORY_POWER, HwSensorData.DataType.AVERAGE));
                UserInfo.setUserInfoDataString("maxPowerRate", reading(sensor, AntSensorBikePower.CATEGORY_POWER, HwSensorData.DataType.MAX));
                eventBus.post(new BikePowerEvent());
                saveCadence(sensor, AntSensorBikePower.CATEGORY_CADENCE);
                eventBus.post(new BikeCadenceEvent());
                break;
            case STRIDE:
                saveCadence(sensor, AntSensorFootPod.CATEGORY_CADENCE);
                eventBus.post(new RunCadenceEvent());
                break;
            default:
                break;
        }
    }

    /** The instant reading of the given data category, or null when the sensor has no such category. */
    private static String cell(HwSensor sensor, int category) {
        return sensor.data != null && category < sensor.data.size() ? reading(sensor, category, HwSensorData.DataType.INSTANT) : null;
    }

    /** The reading's text; heart rate, cadence and power need no unit conversion. */
    private static String reading(HwSensor sensor, int category, HwSensorData.DataType dataType) {
        HwSensorData.DataValue dataValue = sensor.getData(category, dataType);
        return dataValue == null ? null : dataValue.getReading(null);
    }

    private static void saveCadence(HwSensor sensor, int category) {
        UserInfo.setUserInfoDataInt("intCadenceRate", Math.max(0, Math.round(sensor.getValue(category, HwSensorData.DataType.INSTANT))));
        UserInfo.setUserInfoDataInt("avgCadenceRate", Math.max(0, Math.round(sensor.getValue(category, HwSensorData.DataType.AVERAGE))));
        UserInfo.setUserInfoDataInt("maxCadenceRate", Math.max(0, Math.round(sensor.getValue(category, HwSensorData.DataType.MAX))));
    }
}
