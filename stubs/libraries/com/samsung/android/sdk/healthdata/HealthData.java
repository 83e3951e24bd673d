/*
 * Stand-in for the health platform SDK's record, which no registry serves. It replaces
 * com.samsung.android.sdk.healthdata.HealthData: named field values of one record.
 */
package com.samsung.android.sdk.healthdata;

import java.util.HashMap;
import java.util.Map;

/**
 * One record: values by field name.
 */
public class HealthData {

    final Map<String, Object> values = new HashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    /** Sets the uuid of the device the record comes from, kept as field "deviceuuid". */
    public void setSourceDevice(String deviceUuid) {
        values.put("deviceuuid", deviceUuid);
    }

    /** The field's value as text, or null when unset. */
    public String getString(String key) {
        Object value = values.get(key);
        return value != null ? value.toString() : null;
    }

    /** The field's number as a long, or 0 when unset. */
    public long getLong(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    /** The field's number as a float, or 0 when unset. */
    public float getFloat(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : 0;
    }
}
