package com.ua.zenvenix.premium.livetracking;

/**
 * The LiveTrackingManager the provider hands out; it offers no calls yet.
 */
public class LiveTrackingManagerImpl implements LiveTrackingManager {
}
