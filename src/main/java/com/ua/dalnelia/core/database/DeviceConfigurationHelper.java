package com.ua.dalnelia.core.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Reads cursor columns by position and writes content values, treating missing and null
 * columns alike.
 */
public class DeviceConfigurationHelper {

    /**
     * The string at the column, or null when the column is null or the cursor has no such column.
     */
    public static String readString(int column, Cursor cursor) {
        if (column < 0 || column >= cursor.getColumnCount() || cursor.isNull(column)) {
            return null;
        }
        return cursor.getString(column);
    }

    /**
     * The integer at the column, or null when the column is null or the cursor has no such
     * column.
     */
    public static Integer readInteger(int column, Cursor cursor) {
        if (column < 0 || column >= cursor.getColumnCount() || cursor.isNull(column)) {
            return null;
        }
        return cursor.getInt(column);
    }

    public static void writeString(ContentValues values, String key, String value) {
        if (value == null) {
            values.putNull(key);
        } else {
            values.put(key, value);
        }
    }

    public static void writeInteger(ContentValues values, String key, int value) {
        values.put(key, value);
    }
}
