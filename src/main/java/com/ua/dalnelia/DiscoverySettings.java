/*
 * Immutable bundle of what one discovery needs. Values are stored unchecked, so a null filter or
 * power, or a zero or negative timeout, is kept exactly as given.
 */
package com.ua.dalnelia;

/**
 * Filter, timeout (ms) and scan power of one discovery.
 */
public class DiscoverySettings {

    private final DeviceFilter mFilter;
    private final long mTimeout;
    private final ScanPower mPower;

    public DiscoverySettings(DeviceFilter filter, long timeout, ScanPower power) {
        mFilter = filter;
        mTimeout = timeout;
        mPower = power;
    }

    public DeviceFilter getFilter() {
        return mFilter;
    }

    public long getTimeout() {
        return mTimeout;
    }

    public ScanPower getPower() {
        return mPower;
    }
}
