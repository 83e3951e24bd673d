package com.velvadex.android.checker;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

/**
 * Host-ready check: reads the signed-in user again from the server, so the user the app keeps
 * reflects changes made elsewhere.
 */
public class UserChecker {

    @Inject
    UserManager userManager;

    @Inject
    public UserChecker() {
    }

    /**
     * Starts the read when a user is signed in; returns at once. A failed read keeps the stored
     * user.
     */
    public void check() {
        if (userManager.isAuthenticated() && userManager.getCurrentUserRef() != null) {
            new UserRefreshTask().execute();
        }
    }

    private class UserRefreshTask extends ExecutorTask<Void, Void, User> {
        @Override
        protected User onExecute(Void... params) {
            try {
                return userManager.fetchUser(userManager.getCurrentUserRef(), CachePolicy.NETWORK_ONLY);
            } catch (Exception e) {
                MmfLogger.warn("UserChecker could not refresh the current user", e);
                return null;
            }
        }
    }
}
