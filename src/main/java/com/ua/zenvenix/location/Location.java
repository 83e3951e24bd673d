package com.ua.zenvenix.location;

public interface Location {
}
