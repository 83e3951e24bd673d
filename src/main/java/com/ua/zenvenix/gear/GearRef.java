package com.ua.zenvenix.gear;

public class GearRef {
}
