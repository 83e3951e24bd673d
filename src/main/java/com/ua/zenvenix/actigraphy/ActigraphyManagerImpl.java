package com.ua.zenvenix.actigraphy;

/**
 * The ActigraphyManager the provider hands out; it offers no calls yet.
 */
public class ActigraphyManagerImpl implements ActigraphyManager {
}
