/*
 * Signs a user in, either with email and password or with a Facebook token, then runs the work
 * that must follow authentication. Both entry points check connectivity and call the
 * authentication manager, turning a UaException into a failed UserLoginResult, and then share
 * postAuthProcess. That step looks for an MMF-domain link on the identity account. Without one, it
 * returns a success that carries a user to reconcile. With one, it fetches the current user and
 * then runs the tracking, settings, premium, analytics, recovery and sync steps in a fixed order.
 */
package com.velvadex.android.auth.login;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.CustomAuthenticationManager;
import com.velvadex.android.auth.UacfVerticalAccountInfoConverter;
import com.velvadex.android.auth.login.premiumstatus.CheckPremiumStatusProcess;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.sync.MmfEnqueueSyncEvent;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.User;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.identity.sdk.model.UacfAccountLink;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;

import io.uacf.core.app.UacfUserAccountDomain;

import javax.inject.Inject;
import javax.inject.Provider;

public class UserLoginProcess {

    private static final String TAG = "UserLoginProcess";

    @ForApplication
    @Inject
    Context context;

    @Inject
    CustomAuthenticationManager authManager;

    @Inject
    AppConfig appConfig;

    @Inject
    UacfIdentitySdk uacfIdentitySdk;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    EventBus eventBus;

    @Inject
    Provider<UpdateUserCacheProcess> updateUserCacheProcessProvider;

    @Inject
    Provider<CheckRecoveryProcess> checkRecoveryProcessProvider;

    @Inject
    Provider<ClearUserSettingsProcess> clearUserSettingsProcessProvider;

    @Inject
    Provider<UpdateUserAnalyticsProcess> updateUserAnalyticsProcessProvider;

    @Inject
    Provider<CheckPremiumStatusProcess> checkPremiumStatusProcessProvider;

    /**
     * If the connectivity check or the login throws UaException, this returns a failed result that
     * holds the exception. Only a login that completes goes on to postAuthProcess.
     */
    public UserLoginResult process(String username, String password) {
        try {
            Precondition.isConnected(context);
            MmfLogger.info(TAG + " logging in user with email and password.");
            authManager.login(username, password);
        } catch (UaException ex) {
            MmfLogger.error(TAG + " failed to login with email and password.", ex);
            return new UserLoginResult(false, ex);
        }

        return postAuthProcess();
    }

    /**
     * Bad input is thrown rather than returned. A null network raises IllegalArgumentException
     * before any connection is tried. Any network other than FACEBOOK raises
     * UnsupportedOperationException, which the UaException handler does not catch, so it reaches
     * the caller.
     */
    public UserLoginResult process(SocialManager.SocialLoginInfo socialLoginInfo) {
        if (socialLoginInfo.getSocialNetwork() == null) {
            throw new IllegalArgumentException("SocialNetwork must not be NULL!");
        }

        try {
            Precondition.isConnected(context);
            MmfLogger.info(TAG + " logging in user with social network tokens. " + socialLoginInfo.getSocialNetwork());

            if (socialLoginInfo.getSocialNetwork() == SocialNetwork.FACEBOOK) {
                // The Facebook app id comes from AppConfig, while the uid and access token come
                // from the login info.
                authManager.loginWithFacebook(appConfig.getFacebookAppId(), socialLoginInfo.getUid(), socialLoginInfo.getAccessToken());
            } else {
                throw new UnsupportedOperationException("Unsupported SocialNetwork. " + socialLoginInfo.getSocialNetwork());
            }
        } catch (UaException ex) {
            MmfLogger.error(TAG + " failed to login with social network tokens. " + socialLoginInfo.getSocialNetwork(), ex);
            return new UserLoginResult(false, ex);
        }

        return postAuthProcess();
    }

    private UserLoginResult postAuthProcess() {
        // A missing MMF link is not a failure. The result reports success and carries a User
        // converted from the identity account. None of the later steps run, so the caller must
        // deal with that user.
        if (!hasPanamaUser()) {
            MmfLogger.info(TAG + " auth is missing panama user. panama user must be created.");
            User reconcileUser = UacfVerticalAccountInfoConverter.toUasdkUser(getIdmUser());
            return new UserLoginResult(true, reconcileUser);
        }

        User user;
        try {
            MmfLogger.info(TAG + " updating user self cache.");
            // This fetch is the last step whose failure fails the login, and the user it returns
            // is passed to the analytics step below.
            user = updateUserCacheProcessProvider.get().process();
        } catch (UaException ex) {
            MmfLogger.error(TAG + " failed to update user self cache.", ex);
            return new UserLoginResult(false, ex);
        }

        // logging in is not dependent on these succeeding
        try {
            // The steps share one handler, so the first one that throws UaException skips every
            // step after it, including posting the sync event. The result below still reports
            // success in that case.
            analyticsManager.updateTrackingInfo();
            clearUserSettingsProcessProvider.get().process();
            checkPremiumStatusProcessProvider.get().process();
            updateUserAnalyticsProcessProvider.get().process(user);
            checkRecoveryProcessProvider.get().process();
            eventBus.postAsync(new MmfEnqueueSyncEvent());
        } catch (UaException ex) {
            MmfLogger.error(TAG + " failed to update post login systems", ex);
        }

        return new UserLoginResult(true);
    }

    private boolean hasPanamaUser() {
        // Returns false when the account has no links at all; the domain is compared to the enum
        // constant with ==.
        UacfVerticalAccountInfo verticalAccountInfo = uacfIdentitySdk.getCurrentUserAccount();

        for (UacfAccountLink link : verticalAccountInfo.getAccountLinks()) {
            if (link.getDomain() == UacfUserAccountDomain.MMF) return true;
        }
        return false;
    }

    private UacfVerticalAccountInfo getIdmUser() {
        // Queries the SDK again rather than reusing the account read in hasPanamaUser.
        return uacfIdentitySdk.getCurrentUserAccount();
    }
}
