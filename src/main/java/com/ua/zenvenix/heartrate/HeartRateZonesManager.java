package com.ua.zenvenix.heartrate;

/**
 * Gives access to users' heart-rate zones. The app injects it but calls none of its methods yet.
 */
public interface HeartRateZonesManager {
}
