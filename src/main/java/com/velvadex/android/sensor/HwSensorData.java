package com.velvadex.android.sensor;

import com.ua.zenvenix.MeasurementSystem;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * One data category of a hardware sensor (for example the speed of a wheel sensor): a value for
 * each reading type it declares, with the units it is shown in.
 * <p/>
 * Values are kept in the units the sensors compute them in: speeds in metres per hour, distances
 * in metres, paces as a speed in miles per hour, and plain counts and rates as they come.
 * {@link #getReading} turns them into text in the user's measurement system. A text set with
 * {@link #setReading} (such as "n/a" or a dash) is shown instead until the next value arrives.
 */
public class HwSensorData {

    /** Which reading of a category a value is. */
    public enum DataType {
        INSTANT,
        AVERAGE,
        MIN,
        MAX,
        COUNT,
        LAST_DISTANCE
    }

    /** The units a value is kept and shown in. */
    public enum UnitsValue {
        BEATS_PER_MIN,
        REVOLUTIONS_PER_MIN,
        STEPS,
        WATTS,
        /** Kept in metres per hour; shown in km/h, or mph for imperial users. */
        DISTANCE_PER_HOUR,
        /** Kept in metres; shown in km, or miles for imperial users. */
        DISTANCE,
        /** Kept as a speed in miles per hour; shown as minutes per km, or per mile for imperial users. */
        MIN_PER_DISTANCE
    }

    static final double METERS_PER_KM = 1000d;
    static final double METERS_PER_MILE = 1609.344d;

    private final Map<DataType, DataValue> values = new EnumMap<>(DataType.class);

    /**
     * One reading: its label resources, units, the last value and the text shown in its place.
     */
    public class DataValue {
        private final int nameResId;
        private final int typeResId;
        private final UnitsValue units;
        private float value;
        private String reading;

        public DataValue(int nameResId, int typeResId, UnitsValue units) {
            this.nameResId = nameResId;
            this.typeResId = typeResId;
            this.units = units;
        }

        /** The string resource naming the sensor reading, e.g. bike speed. */
        public int getNameResId() {
            return nameResId;
        }

        /** The string resource naming the reading type, e.g. minimum. */
        public int getTypeResId() {
            return typeResId;
        }

        public UnitsValue getUnits() {
            return units;
        }

        public float getValue() {
            return value;
        }

        /** Stores a new value; the text set before is no longer shown. */
        public void setValue(float value) {
            this.value = value;
            this.reading = null;
        }

        /** Sets the text shown in place of the value. */
        public void setReading(String reading) {
            this.reading = reading;
        }

        /** The set text, or else the value in the given measurement system. */
        public String getReading(MeasurementSystem measurementSystem) {
            if (reading != null) {
                return reading;
            }
            return format(value, units, measurementSystem);
        }
    }

    /** Declares a reading type of this category. */
    public void addDataValue(DataType dataType, DataValue dataValue) {
        values.put(dataType, dataValue);
    }

    /** The declared reading of that type, or null. */
    public DataValue getData(DataType dataType) {
        return values.get(dataType);
    }

    /** Sets the same text on every declared reading. */
    public void setAllReadings(String reading) {
        for (DataValue dataValue : values.values()) {
            dataValue.setReading(reading);
        }
    }

    /** Sets the text of a reading; an undeclared type is ignored. */
    public void setReading(DataType dataType, String reading) {
        DataValue dataValue = values.get(dataType);
        if (dataValue != null) {
            dataValue.setReading(reading);
        }
    }

    /** The text of a reading, or null for an undeclared type. */
    public String getReading(DataType dataType, MeasurementSystem measurementSystem) {
        DataValue dataValue = values.get(dataType);
        return dataValue == null ? null : dataValue.getReading(measurementSystem);
    }

    /** Stores a value; an undeclared type is ignored. */
    public void setValue(DataType dataType, float value) {
        DataValue dataValue = values.get(dataType);
        if (dataValue != null) {
            dataValue.setValue(value);
        }
    }

    /** The last value of a reading, or -1 for an undeclared type. */
    public float getValue(DataType dataType) {
        DataValue dataValue = values.get(dataType);
        return dataValue == null ? -1 : dataValue.getValue();
    }

    /**
     * Formats a value kept in the given units for the measurement system. Only imperial users get
     * miles; metric and hybrid users get kilometres.
     */
    static String format(float value, UnitsValue units, MeasurementSystem measurementSystem) {
        boolean imperial = measurementSystem == MeasurementSystem.IMPERIAL;
        double unitMeters = imperial ? METERS_PER_MILE : METERS_PER_KM;
        switch (units) {
            case DISTANCE_PER_HOUR:
                return String.format(Locale.US, "%.1f", value / unitMeters);
            case DISTANCE:
                return String.format(Locale.US, "%.2f", value / unitMeters);
            case MIN_PER_DISTANCE:
                return formatPace(value, imperial);
            default:
                return String.valueOf(Math.round(value));
        }
    }

    /**
     * A speed in miles per hour as minutes:seconds per mile (imperial) or per km; "0:00" when
     * there is no speed.
     */
    private static String formatPace(float milesPerHour, boolean imperial) {
        if (milesPerHour <= 0) {
            return "0:00";
        }
        double unitsPerHour = imperial ? milesPerHour : milesPerHour * METERS_PER_MILE / METERS_PER_KM;
        long seconds = Math.round(3600d / unitsPerHour);
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
