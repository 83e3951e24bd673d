package com.velvadex.android.sensor.gps;

/**
 * Why the location filter kept or dropped a fix. MmfLogger.logWorkout writes it with toString;
 * nothing in the app builds one yet.
 */
public class LocationFilterResult {
}
