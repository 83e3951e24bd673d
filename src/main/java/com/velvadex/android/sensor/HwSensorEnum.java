package com.velvadex.android.sensor;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseApplication;

/**
 * The HwSensorEnum
 * - manages the hardware sensor ids
 * The declaration order is the order of the sensor rows in the device lists. Ids are saved
 * (saved sensors, screen arguments), so they must not change.
 */
public enum HwSensorEnum {
    HEART_RATE(HwSensorEnum.SENSOR_HEART_RATE, R.string.sensorNameHeartRate,
            HwSensorEnum.ANT_MASK | HwSensorEnum.BTLE_MASK, 1),
    UA_HEARTRATE(HwSensorEnum.SENSOR_UA_HEARTRATE, R.string.sensorNameUaHeartRate, HwSensorEnum.BTLE_MASK, 1),
    ARMOUR39(HwSensorEnum.SENSOR_ARMOUR39, R.string.armour39name, HwSensorEnum.BTLE_MASK, 1),
    UA_JBL(HwSensorEnum.SENSOR_UA_JBL, R.string.sensorNameUaJbl, HwSensorEnum.BTLE_MASK, 1),
    ATLAS(HwSensorEnum.SENSOR_ATLAS, R.string.sensorNameAtlas, HwSensorEnum.BTLE_MASK, 1),
    /** Foot pod: pace, cadence, distance and steps. */
    STRIDE(HwSensorEnum.SENSOR_STRIDE, R.string.sensorNameStride, HwSensorEnum.ANT_MASK, 4),
    /** Speed and distance. */
    BIKE_SPEED(HwSensorEnum.SENSOR_BIKE_SPEED, R.string.sensorNameBikeSpeed, HwSensorEnum.ANT_MASK, 2),
    BIKE_CADENCE(HwSensorEnum.SENSOR_BIKE_CADENCE, R.string.sensorNameBikeCadence, HwSensorEnum.ANT_MASK, 1),
    /** Speed, cadence and distance. */
    BIKE_SPEED_CADENCE(HwSensorEnum.SENSOR_BIKE_SPEED_CADENCE, R.string.sensorNameBikeSpeedCadence, HwSensorEnum.ANT_MASK, 3),
    /** Power and cadence. */
    BIKE_POWER(HwSensorEnum.SENSOR_BIKE_POWER, R.string.sensorNameBikePower, HwSensorEnum.ANT_MASK, 2),
    UA_BAND(HwSensorEnum.SENSOR_UA_BAND, R.string.sensorNameUaBand, HwSensorEnum.BTLE_MASK, 1),
    UA_SCALE(HwSensorEnum.SENSOR_UA_SCALE, R.string.sensorNameUaScale, HwSensorEnum.BTLE_MASK, 1),
    UA_HEALTHBOX(HwSensorEnum.SENSOR_UA_HEALTHBOX, R.string.sensorNameUaHealthbox, HwSensorEnum.BTLE_MASK, 1);

    // Possible sensor types represented as a bitmask, as in HwExternalDisplayEnum.
    public static final int SENSOR_NONE = 0;
    public static final int CORE_MASK = 0x0001;
    public static final int ANT_MASK = 0x0002;
    public static final int BTLE_MASK = 0x0004;

    /**
     * The ids the app's screens and stats use: heart rate 1, foot pod 150, bike speed 240, bike
     * cadence 250, bike speed and cadence 260, bike power 270, the chest strap 333, the
     * headphones 348, the brand heart rate strap 349.
     */
    public static final int SENSOR_HEART_RATE = 1;
    public static final int SENSOR_STRIDE = 150;
    public static final int SENSOR_BIKE_SPEED = 240;
    public static final int SENSOR_BIKE_CADENCE = 250;
    public static final int SENSOR_BIKE_SPEED_CADENCE = 260;
    public static final int SENSOR_BIKE_POWER = 270;
    public static final int SENSOR_ARMOUR39 = 333;
    public static final int SENSOR_UA_BAND = 345;
    public static final int SENSOR_UA_SCALE = 346;
    public static final int SENSOR_UA_HEALTHBOX = 347;
    public static final int SENSOR_UA_JBL = 348;
    public static final int SENSOR_UA_HEARTRATE = 349;
    public static final int SENSOR_ATLAS = 350;

    private String name = null;
    private final int id;
    private final int resName;
    private final int sensorTypes;
    private final int connectCellCount;

    HwSensorEnum(int id, int resName, int sensorTypes, int connectCellCount) {
        this.id = id;
        this.resName = resName;
        this.sensorTypes = sensorTypes;
        this.connectCellCount = connectCellCount;
    }

    /**
     * Linear scan over all constants. It returns null for an unknown id.
     */
    public static HwSensorEnum getHwSensorEnum(int id) {
        for (HwSensorEnum hws : HwSensorEnum.values()) {
            if (hws.getId() == id) {
                return hws;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    /**
     * The display name, resolved once. BaseApplication.res must be set before the first call.
     */
    public String getName() {
        if (name == null) {
            name = BaseApplication.res.getString(resName);
        }
        return name;
    }

    public int getResName() {
        return resName;
    }

    public int getSensorTypeMask() {
        return sensorTypes;
    }

    /**
     * The number of data reading cells (data categories) of the sensor.
     *
     * @return the number of cells
     */
    public int getConnectCellCount() {
        return connectCellCount;
    }
}
