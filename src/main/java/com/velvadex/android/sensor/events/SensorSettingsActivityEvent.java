/*
 * Carries no data; posting an instance is the whole signal.
 */
package com.velvadex.android.sensor.events;

public class SensorSettingsActivityEvent {
}
