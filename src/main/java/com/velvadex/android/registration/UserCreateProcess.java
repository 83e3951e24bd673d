package com.velvadex.android.registration;

import android.content.Context;

import com.velvadex.android.auth.login.UserLoginProcess;
import com.velvadex.android.auth.login.UserLoginResult;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionConverter;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.social.SocialManager;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;

import io.uacf.core.api.UacfApiException;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Last step of sign-up: creates the identity account for an email sign-up (a user who already has
 * an identity, from a social sign-in or a sign-in that still needs its user, keeps it), then the
 * app user, which the API links to the identity, then signs in as it.
 */
public class UserCreateProcess {

    private static final String TAG = "UserCreateProcess";

    @ForApplication
    @Inject
    Context context;

    @Inject
    UacfIdentitySdk uacfIdentitySdk;

    @Inject
    UserManager userManager;

    @Inject
    Provider<UserLoginProcess> userLoginProcessProvider;

    @Inject
    public UserCreateProcess() {
    }

    /**
     * Success carries the created user as the reconcile user. A failure carries the UaException;
     * an email already taken also sets emailInUse.
     */
    public UserLoginResult process(User user, String email, String password, SocialManager.SocialLoginInfo socialLoginInfo) {
        try {
            Precondition.isConnected(context);
            if (socialLoginInfo == null && user.getUacfId() == null) {
                MmfLogger.info(TAG + " creating account with email and password.");
                UacfVerticalAccountInfo account = uacfIdentitySdk.createAccount(email, password, user.getFirstName(), user.getLastName());
                user.setUacfId(account.getUacfUserId());
            }
            MmfLogger.info(TAG + " creating user.");
            user = userManager.createUser(user);
        } catch (UacfApiException ex) {
            MmfLogger.error(TAG + " failed to create account.", ex);
            UserLoginResult result = new UserLoginResult(false, UaExceptionConverter.convert(ex));
            result.setEmailInUse(ex.getStatusCode() == 409);
            return result;
        } catch (UaException ex) {
            MmfLogger.error(TAG + " failed to create account.", ex);
            return new UserLoginResult(false, ex);
        }

        // Signing in again reads the identity with its new link and the user as the current one.
        UserLoginResult login = socialLoginInfo == null ? userLoginProcessProvider.get().process(email, password)
                : userLoginProcessProvider.get().process(socialLoginInfo);
        return login.isSuccess() ? new UserLoginResult(true, user) : login;
    }
}
