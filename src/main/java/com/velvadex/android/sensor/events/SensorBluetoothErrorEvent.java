package com.velvadex.android.sensor.events;

/**
 * Bluetooth error event
 */
public class SensorBluetoothErrorEvent {
}
