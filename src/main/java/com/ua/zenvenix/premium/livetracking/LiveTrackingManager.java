package com.ua.zenvenix.premium.livetracking;

public interface LiveTrackingManager {
}
