package com.velvadex.android.checker;

import com.velvadex.android.auth.login.premiumstatus.CheckPremiumStatusProcess;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Host-ready check: asks the server for the signed-in user's premium status.
 */
public class PremiumChecker {

    @Inject UserManager userManager;
    @Inject Provider<CheckPremiumStatusProcess> checkPremiumStatusProcessProvider;

    @Inject
    public PremiumChecker() {
    }

    /**
     * Starts the premium status request when a user is signed in; returns at once.
     */
    public void check() {
        if (userManager.isAuthenticated()) {
            checkPremiumStatusProcessProvider.get().process();
        }
    }
}
