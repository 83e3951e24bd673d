/*
 * Fetches a user through the injected UserManager by passing a new CurrentUserRef, and lets any
 * UaException reach the caller.
 */
package com.velvadex.android.auth.login;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.CurrentUserRef;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

public class UpdateUserCacheProcess {

    @Inject
    UserManager userManager;

    public User process() throws UaException {
        return userManager.fetchUser(new CurrentUserRef());
    }
}
