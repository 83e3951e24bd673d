package com.velvadex.android.activity.login;

import android.support.v4.app.Fragment;

import com.velvadex.android.auth.login.UserLoginResult;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.registration.UpdateUserInformationEvent;
import com.velvadex.android.social.SocialManager;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Shared steps of the login gate's sign-up and login screens.
 */
public class UserCreationAndLoginHelper {

    @Inject
    AppConfig appConfig;
    @Inject
    EventBus eventBus;

    @Inject
    public UserCreationAndLoginHelper() {
    }

    /**
     * A login whose identity has no user yet: the gate (the parent fragment) moves on to
     * {@link CompleteAccountFragment}, which then gets the reconcile user, the typed password and
     * the social login to create the user with.
     */
    public void handleReconciliationUser(Fragment parentFragment, UserLoginResult result, String password,
                                         SocialManager.SocialLoginInfo socialLoginInfo) {
        if (parentFragment instanceof TourFragment) {
            TourFragment tourFragment = (TourFragment) parentFragment;
            tourFragment.navigate(TourChild.COMPLETE_ACCOUNT);
            // The new screen registers on the bus when it starts, so it is started before posting.
            tourFragment.getChildFragmentManager().executePendingTransactions();
        }
        eventBus.post(new UpdateUserInformationEvent(password, socialLoginInfo, result.getReconcileUser()));
    }

    /**
     * The custom dimensions tracked with a login's success or failure.
     */
    public HashMap<String, Object> buildTrackLoginDimensions(boolean isLoginSuccessful) {
        HashMap<String, Object> dimensions = new HashMap<>();
        dimensions.put("label", isLoginSuccessful ? "Success" : "Failed");
        dimensions.put("login-site", appConfig.getBrandName());
        dimensions.put("login-platform", "Android");
        return dimensions;
    }
}
