package com.ua.zenvenix.user;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A page of users.
 */
public class UserListImpl extends AbstractEntityList<User> {


    public UserListImpl() {
    }

    @Override
    protected String getListKey() {
        return "user";
    }
}
