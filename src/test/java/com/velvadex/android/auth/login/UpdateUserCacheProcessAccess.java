package com.velvadex.android.auth.login;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

/**
 * Runs the login's user-cache step with a given user manager, as its injector would set it.
 */
public final class UpdateUserCacheProcessAccess {

    private UpdateUserCacheProcessAccess() {
    }

    /** Fetches the signed-in user through UpdateUserCacheProcess. */
    public static User process(UserManager userManager) throws UaException {
        UpdateUserCacheProcess process = new UpdateUserCacheProcess();
        process.userManager = userManager;
        return process.process();
    }
}
