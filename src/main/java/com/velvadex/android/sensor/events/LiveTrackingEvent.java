package com.velvadex.android.sensor.events;

/**
 * Live tracking event
 */
public class LiveTrackingEvent {
}
