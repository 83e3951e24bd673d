package com.velvadex.android.registration;

import android.content.Context;

import com.velvadex.android.auth.login.UserLoginResult;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionConverter;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.social.SocialManager;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.User;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;

import io.uacf.core.api.UacfApiException;

import javax.inject.Inject;

/**
 * Last step of sign-up: creates the identity account for an email sign-up and signs in as it. A
 * user who already has an identity (a social sign-in, or a sign-in that still needs its user)
 * keeps it.
 */
public class UserCreateProcess {

    private static final String TAG = "UserCreateProcess";

    @ForApplication
    @Inject
    Context context;

    @Inject
    UacfIdentitySdk uacfIdentitySdk;

    @Inject
    public UserCreateProcess() {
    }

    /**
     * Success carries the user, with the identity's id set, as the reconcile user. A failure
     * carries the UaException; an email already taken also sets emailInUse.
     */
    public UserLoginResult process(User user, String email, String password, SocialManager.SocialLoginInfo socialLoginInfo) {
        try {
            Precondition.isConnected(context);
            if (socialLoginInfo == null && user.getUacfId() == null) {
                MmfLogger.info(TAG + " creating account with email and password.");
                UacfVerticalAccountInfo account = uacfIdentitySdk.createAccount(email, password, user.getFirstName(), user.getLastName());
                user.setUacfId(account.getUacfUserId());
            }
        } catch (UacfApiException ex) {
            MmfLogger.error(TAG + " failed to create account.", ex);
            UserLoginResult result = new UserLoginResult(false, UaExceptionConverter.convert(ex));
            result.setEmailInUse(ex.getStatusCode() == 409);
            return result;
        } catch (UaException ex) {
            MmfLogger.error(TAG + " failed to create account.", ex);
            return new UserLoginResult(false, ex);
        }

        return new UserLoginResult(true, user);
    }
}
