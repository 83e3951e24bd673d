package com.ua.zenvenix.gear.user;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A page of a user's gear.
 */
public class UserGearList extends AbstractEntityList<UserGear> {


    public UserGearList() {
    }

    @Override
    protected String getListKey() {
        return "user_gear";
    }
}
