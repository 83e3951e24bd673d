package com.ua.zenvenix.user;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * A reference to the signed-in user, whatever their id.
 */
public class CurrentUserRef extends LinkEntityRef<User> {

    public static final String HREF = "/v7.1/user/self/";

    public CurrentUserRef() {
        super(null, HREF);
    }
}
