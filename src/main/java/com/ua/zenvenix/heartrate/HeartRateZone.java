package com.ua.zenvenix.heartrate;

public class HeartRateZone {
}
