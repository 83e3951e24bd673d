package com.velvadex.android.analytics;

import com.velvadex.android.auth.login.UpdateUserAnalyticsProcess;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

/**
 * Sends the signed-in user's analytics dimensions (UpdateUserAnalyticsProcess) in the background;
 * with force refresh the user is read from the server first, else the cached user is used.
 */
public class UpdateUserAnalyticsTask extends ExecutorTask<Void, Void, Void> {

    @Inject
    UserManager userManager;
    @Inject
    UpdateUserAnalyticsProcess updateUserAnalyticsProcess;

    private boolean forceRefresh = false;

    @Inject
    public UpdateUserAnalyticsTask() {
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /**
     * Does nothing without a signed-in user. A failed refresh falls back to the cached user.
     */
    @Override
    protected Void onExecute(Void... params) {
        if (!userManager.isAuthenticated()) {
            return null;
        }
        User user = null;
        if (forceRefresh && userManager.getCurrentUserRef() != null) {
            try {
                user = userManager.fetchUser(userManager.getCurrentUserRef(), CachePolicy.NETWORK_ONLY);
            } catch (UaException e) {
                MmfLogger.warn("UpdateUserAnalyticsTask unable to refresh the user, using the cached one.", e);
            }
        }
        if (user == null) {
            user = userManager.getCurrentUser();
        }
        try {
            updateUserAnalyticsProcess.process(user);
        } catch (UaException e) {
            MmfLogger.error("UpdateUserAnalyticsTask unable to update user analytics.", e);
        }
        return null;
    }
}
