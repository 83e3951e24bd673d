package com.velvadex.android.event.type;

/**
 * Posted when a connected device has reported its features, so screens showing sensor state can
 * refresh.
 */
public class DeviceFeaturesDiscoveredEvent {
}
