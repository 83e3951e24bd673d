package com.velvadex.android.gcm;

import com.velvadex.android.auth.login.RegisterNotificationsProcess;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Registers the signed-in user's device for push notifications in the background. The location
 * names where the registration was started (e.g. "LOGIN", "APP LOAD") in the failure report.
 * Each task runs once; callers take a new one from a Provider.
 */
public class GcmRegisterTask extends ExecutorTask<Void, Void, Void> {

    @Inject
    UserManager userManager;

    @Inject
    Provider<RegisterNotificationsProcess> registerNotificationsProcessProvider;

    private String location;

    @Inject
    public GcmRegisterTask() {
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Does nothing when no user is signed in.
     */
    @Override
    protected Void onExecute(Void... params) {
        if (userManager.isAuthenticated()) {
            registerNotificationsProcessProvider.get().process(userManager.getCurrentUser(), location);
        }
        return null;
    }
}
