package com.ua.zenvenix.location;

public class LocationImpl {
}
