package com.velvadex.android.sensor.events;

/**
 * Bluetooth scan finished event
 */
public class SensorBluetoothScanFinishEvent {
}
