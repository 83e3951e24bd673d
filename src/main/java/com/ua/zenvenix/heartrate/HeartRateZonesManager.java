package com.ua.zenvenix.heartrate;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.user.User;

/**
 * Gives access to users' heart-rate zones.
 */
public interface HeartRateZonesManager {

    /**
     * The zones stored for the user, or null when the user has none yet.
     */
    HeartRateZones fetchHeartRateZones(EntityRef<User> userRef) throws UaException;

    /**
     * Stores the zones as the user's: zones read from the server replace what is stored there,
     * new zones are created. Returns the zones as the server stored them.
     */
    HeartRateZones saveHeartRateZones(EntityRef<User> userRef, HeartRateZones zones) throws UaException;
}
