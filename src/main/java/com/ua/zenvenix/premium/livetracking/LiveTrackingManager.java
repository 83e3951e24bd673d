package com.ua.zenvenix.premium.livetracking;

/**
 * Gives access to live tracking of users' positions while they record. The app injects it but calls none of its methods yet.
 */
public interface LiveTrackingManager {
}
