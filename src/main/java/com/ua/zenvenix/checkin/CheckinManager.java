package com.ua.zenvenix.checkin;

/**
 * Gives access to a user's check-ins. The provider hands it to the activity story manager; no
 * caller uses any of its methods yet.
 */
public interface CheckinManager {
}
