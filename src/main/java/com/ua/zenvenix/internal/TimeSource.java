package com.ua.zenvenix.internal;

/**
 * The clock the SDK reads the current time from, so that tests can set it.
 */
public class TimeSource {

    /**
     * The current time in milliseconds since the epoch.
     */
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
