package com.ua.zenvenix.checkin;

/**
 * The CheckinManager the provider hands out; it offers no calls yet.
 */
public class CheckinManagerImpl implements CheckinManager {
}
