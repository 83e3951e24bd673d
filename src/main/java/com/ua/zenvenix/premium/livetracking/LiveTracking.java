package com.ua.zenvenix.premium.livetracking;

public class LiveTracking {
}
