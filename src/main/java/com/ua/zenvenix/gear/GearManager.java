package com.ua.zenvenix.gear;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;

/**
 * Reads gear models and the gear users own.
 */
public interface GearManager {

    Gear fetchGear(GearRef ref) throws UaException;

    /** Reads a page of the gear catalogue (see GearListRef). */
    EntityList<Gear> fetchGearList(EntityListRef<Gear> ref) throws UaException;

    /** Makes the gear the user's; answers it as stored. */
    UserGear createUserGear(UserGear userGear) throws UaException;

    /** Reads a page of a user's gear. */
    EntityList<UserGear> fetchUserGear(EntityListRef<UserGear> ref) throws UaException;

    EntityList<UserGear> fetchUserGear(UserGearListRef ref, CachePolicy cachePolicy) throws UaException;

    Request fetchUserGear(UserGearListRef ref, FetchCallback<EntityList<UserGear>> callback);

    /** Saves the gear's name and retired flag; answers it as stored. */
    UserGear updateUserGear(UserGear userGear) throws UaException;

    void deleteUserGear(UserGear userGear) throws UaException;
}
