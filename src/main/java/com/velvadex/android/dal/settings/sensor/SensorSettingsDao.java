package com.velvadex.android.dal.settings.sensor;

/**
 * DAO of the sensor settings, handed out by the settings database. The app stores no sensor
 * setting in it yet, so it has no table and no members.
 */
public class SensorSettingsDao {
}
