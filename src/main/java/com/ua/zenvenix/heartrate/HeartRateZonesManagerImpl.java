package com.ua.zenvenix.heartrate;

/**
 * The HeartRateZonesManager the provider hands out; it offers no calls yet.
 */
public class HeartRateZonesManagerImpl implements HeartRateZonesManager {
}
