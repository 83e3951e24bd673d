package com.ua.zenvenix.heartrate;

public interface HeartRateZones {
}
