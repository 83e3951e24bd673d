/*
 * Adapts the identity SDK to the AuthenticationManager interface. Token lookups, refresh, login,
 * social linking and logout all go through the SDK stored by init, and SDK exceptions are turned
 * into UaException. init must run before the other methods because they read the fields it sets;
 * initAnalytics is optional, and without it each tracked event is sent to the error reporter
 * instead. The token, login, refresh and logout methods are synchronized on the instance, so they
 * cannot interleave with one another. A failed refresh with no usable tokens, or a missing cached
 * user token, ends in onLogout, which clears SDK and user-manager state and posts a LogoutEvent.
 */
package com.velvadex.android.auth;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionConverter;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.LogoutEvent;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.authentication.OAuth2Credentials;
import com.ua.zenvenix.authentication.OAuth2CredentialsImpl;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.premium.user.UserManagerImpl;
import com.ua.zenvenix.user.UserManager;
import com.fennora.core.util.Strings;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.identity.sdk.model.UacfAccountLink;
import com.fennora.identity.sdk.model.UacfTokenInfo;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;

import io.uacf.core.api.UacfApiException;
import io.uacf.core.app.UacfSocialNetworkProvider;
import io.uacf.core.app.UacfUserAccountDomain;

public class CustomAuthenticationManager implements AuthenticationManager {
	/**
	 * Prefixed to every log message this class writes.
	 */
	private static final String TAG = "CustomAuthenticationManager";

    /**
     * Labels sent to analytics; each one names the operation whose success or failure is being
     * tracked.
     */
    private static final String EVENT_REFRESH_CLIENT_TOKEN = "Refresh Client Token";
    private static final String EVENT_REFRESH_USER_TOKEN = "Refresh User Token";
    private static final String EVENT_REFRESH_FORCE_LOGOUT = "Refresh Force Logout";
    private static final String EVENT_CLIENT_TOKEN_UNAVAILABLE = "Client Token Unavailable";
    private static final String EVENT_USER_TOKEN_UNAVAILABLE = "User Token Unavailable";

    private static final String EVENT_LOGOUT = "Logout";
	private static final String EVENT_LOGIN_WITH_U_P = "Login With U&P";
	private static final String EVENT_LOGIN_WITH_FACEBOOK = "Login With Facebook";
	private static final String EVENT_CONNECT_WITH_FACEBOOK = "Connect With Facebook";
	private static final String EVENT_TEST_CONNECTION = "Test Connection";

    /**
     * Set by init; until then it is null, and the methods that use it throw NullPointerException.
     */
    private Context appContext;
    private UacfIdentitySdk uacfIdentitySdk;
    private EventBus eventBus;
    private UserManager userManager;
    /**
     * Stays null until initAnalytics runs; the two tracking helpers check for that.
     */
    private AnalyticsManager analyticsManager;

	/**
	 * The UserManager passed in must be a UserManagerImpl, since init casts it and calls its own
	 * init; any other implementation throws ClassCastException here.
	 */
	public void init(Context appContext, UacfIdentitySdk uacfIdentitySdk, UserManager userManager, EventBus eventBus) {
        this.appContext = appContext;
		this.uacfIdentitySdk = uacfIdentitySdk;
        this.eventBus = eventBus;
        this.userManager = userManager;
        ((UserManagerImpl) userManager).init();
	}

    /**
     * Optional; events tracked before this call go to the error reporter instead.
     */
    public void initAnalytics(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    /**
	 * Gets OAuth2 credentials to the current user.
	 *
	 * @return The current credentials. {@code null} is returned if no user token is cached.
	 */
	public OAuth2Credentials getOAuth2Credentials(){
        // Only the access token is set on the new credentials; no refresh token or expiry is
        // filled in, and each call builds a new object.
        MmfLogger.debug(TAG + " getting user access token from IDM and creating oauth2 credentials.");
		String userToken = uacfIdentitySdk.getCachedUserToken();
		OAuth2CredentialsImpl credentials = null;
		if (!Strings.isEmpty(userToken)) {
			credentials = new OAuth2CredentialsImpl();
			credentials.setAccessToken(userToken);
		}
		return credentials;
	}

	/**
	 * Refreshes the client token and then the user token. If the user token cannot be refreshed
	 * and the current account has no usable tokens, the user is logged out.
	 *
	 * @param requestTime in nanoseconds that the last request that cause a refresh to be requested
	 * @throws com.ua.zenvenix.UaException if a refresh fails. Refer to {@link com.ua.zenvenix.UaException} for specific error information.
	 */
	@Override
	public synchronized void refreshToken(long requestTime) throws UaException{
        // The client token is refreshed first; if that fails the method throws at once and the
        // user token is left alone.
        try {
            uacfIdentitySdk.refreshClientToken();
            trackAuthSuccessEvent(EVENT_REFRESH_CLIENT_TOKEN);
        } catch (UacfApiException e) {
            trackAuthFailureEvent(EVENT_REFRESH_CLIENT_TOKEN, e);
            throw UaExceptionConverter.convert(e);
        }

        try {
            uacfIdentitySdk.refreshUserToken();
            trackAuthSuccessEvent(EVENT_REFRESH_USER_TOKEN);
        } catch (UacfApiException e) {
            trackAuthFailureEvent(EVENT_REFRESH_USER_TOKEN, e);
            // Decides whether the failure ends the session. An account that still has both a
            // refresh token and an access token keeps its session and only the error is reported;
            // a missing account or an empty refresh or access token forces a logout. For example,
            // an account whose refresh token is "" is logged out.
            UacfVerticalAccountInfo accountInfo = uacfIdentitySdk.getCurrentUserAccount();
            if (accountInfo == null ||
                Strings.isEmpty(accountInfo.getRefreshToken()) ||
                Strings.isEmpty(accountInfo.getAccessToken())) {
                // limbo state: refresh failed and there is no account with usable tokens
                onLogout();
                // The logout has already run and posted its event by the time this error is
                // reported.
                MmfLogger.reportError(TAG + " caught in limbo state refresh token, forcing logout.", e);
                trackAuthFailureEvent(EVENT_REFRESH_FORCE_LOGOUT, e);
            } else {
                MmfLogger.reportError(TAG + " unable to refresh IDM token.", e);
            }
            // Both branches rethrow, so a failed user refresh always reaches the caller as a
            // UaException.
            throw UaExceptionConverter.convert(e);
        }
	}

	/**
	 * Get a client authentication token (or application authentication token
	 * @return String authentication token
	 * @throws com.ua.zenvenix.UaException
	 */
	@Override
	public synchronized String getClientAuthToken() throws UaException {
        MmfLogger.debug(TAG + " getClientAuthToken");
		String clientToken;
		try {
			// Unlike the user token, this lookup can throw, and its exception is converted before
			// it leaves the method.
			clientToken = uacfIdentitySdk.getCurrentClientToken();
		} catch (UacfApiException e) {
			throw UaExceptionConverter.convert(e);
		}

		// An empty client token is an error with code NOT_AUTHENTICATED; unlike the user-token
		// path, it does not log the user out.
		if (Strings.isEmpty(clientToken)) {
			MmfLogger.info(TAG + " signAsClient - we should always have a client token.");
            IllegalStateException e = new IllegalStateException("client token is empty/null");
            trackAuthFailureEvent(EVENT_CLIENT_TOKEN_UNAVAILABLE, e);
            throw new UaException(UaException.Code.NOT_AUTHENTICATED, e);
        }
		return clientToken;
	}

	/**
	 * Get a user authentication token
	 * @return String authentication token
	 * @throws com.ua.zenvenix.UaException
	 */
	@Override
	public synchronized String getUserAuthToken() throws UaException {
        MmfLogger.debug(TAG + " getUserAuthToken");
		// Reads the SDK's cache only; this method never refreshes the token.
		String userToken = uacfIdentitySdk.getCachedUserToken();
		if (Strings.isEmpty(userToken)) {
            // A missing user token is treated as a lost session: logout runs and posts its event
            // before the exception is thrown.
            onLogout();
            MmfLogger.info(TAG + " signAsUser - forcing logout because there's no user token cached from sso sdk.");
			IllegalStateException e = new IllegalStateException("user token is empty/null");
            trackAuthFailureEvent(EVENT_USER_TOKEN_UNAVAILABLE, e);
            throw new UaException(e);
		}
		return userToken;
	}

	/**
	 * Determines if there is currently a user authenticated.
	 *
	 * @return TRUE if the user is authenticated.
	 */
	@Override
	public boolean isAuthenticated() {
		// Both the identity user id and a user id from an MMF-domain account link must be
		// non-empty; an account with a user id but no MMF link counts as not authenticated.
		boolean isAuthed = false;
		UacfVerticalAccountInfo account = uacfIdentitySdk.getCurrentUserAccount();
		if (account != null) {
            String uacfUserId = account.getUacfUserId();
            String mmfUserId = getDomainUserIdFromAccountLink(account);
			if (!Strings.isEmpty(uacfUserId) && !Strings.isEmpty(mmfUserId)) {
				isAuthed = true;
			}
		}
		return isAuthed;
	}

	/**
	 * Authenticates the user with the passed in credentials.
	 *
	 * @param username The username that identifies the user.
	 * @param password The password associated with the user.
     * @throws UaException If unable to authenticate
	 */
	public synchronized void login(CharSequence username, CharSequence password) throws UaException {
		try {
            MmfLogger.debug(TAG + " attempting to u&p login with IDM");
			// A null username or password throws NullPointerException, which this catch does not
			// handle.
			uacfIdentitySdk.login(username.toString(), password.toString());
            trackAuthSuccessEvent(EVENT_LOGIN_WITH_U_P);
            MmfLogger.debug(TAG + " successfully logged in with IDM");
		} catch (UacfApiException e) {
            MmfLogger.error(TAG + " unable to u&p login with IDM!", e);
            trackAuthFailureEvent(EVENT_LOGIN_WITH_U_P, e);
            throw UaExceptionConverter.convert(e);
        }
	}

	public synchronized void loginWithFacebook(String facebookAppId, String facebookUserId, String facebookAccessToken) throws UaException {
		try {
            MmfLogger.debug(TAG + " attempting to facebook login with IDM");
			// The caller supplies the Facebook app id here, while connectWithFacebook reads it
			// from resources.
			uacfIdentitySdk.login(UacfSocialNetworkProvider.FACEBOOK, facebookAppId, facebookUserId, facebookAccessToken);
            trackAuthSuccessEvent(EVENT_LOGIN_WITH_FACEBOOK);
            MmfLogger.debug(TAG + " successfully logged in with facebook via IDM");
        } catch (UacfApiException e) {
            MmfLogger.error(TAG + " unable to facebook login with IDM!", e);
            trackAuthFailureEvent(EVENT_LOGIN_WITH_FACEBOOK, e);
            throw UaExceptionConverter.convert(e);
        }
	}

	public OAuth2Credentials connectWithFacebook(String facebookAccessToken) throws UaException {
		try {
            // The connectivity check runs before the SDK is asked to add the link.
            Precondition.isConnected(appContext);
			connectWithSocialMedia(UacfSocialNetworkProvider.FACEBOOK, appContext.getString(R.string.facebookAppId), facebookAccessToken);
            trackAuthSuccessEvent(EVENT_CONNECT_WITH_FACEBOOK);
		} catch (UacfApiException e) {
            MmfLogger.error(TAG + " unable to connect with facebook via IDM!", e);
			trackAuthFailureEvent(EVENT_CONNECT_WITH_FACEBOOK, e);
			// SDK errors are wrapped in a new UaException rather than passed through
			// UaExceptionConverter as the login methods do.
			throw new UaException(e);
		}
		// Returns the current cached user credentials, which is null when no user token is cached.
		return getOAuth2Credentials();
	}

	/**
	 * Logs the user and application off and removes any stored information.
	 */
	@Override
	public synchronized void onLogout() {
        MmfLogger.debug(TAG + " logging out user.");
		try {
			// An SDK logout failure is only logged; the local cleanup below still runs.
			uacfIdentitySdk.logout();
		} catch (UacfApiException e) {
			MmfLogger.error(TAG + " unable to logout of IDM!", e);
		}
		userManager.onLogout();

        // eventBus is null if init was given null, in which case no LogoutEvent is posted.
        if (eventBus != null) {
            eventBus.postAsync(new LogoutEvent());
        }

        // Recorded as a success even when the SDK logout above failed.
        trackAuthSuccessEvent(EVENT_LOGOUT);
	}

    /**
     * Same link as connectWithFacebook, without the connectivity check or analytics; SDK
     * exceptions reach the caller unconverted.
     */
    public void updateFacebookAccessToken(String facebookAccessToken) throws UacfApiException {
        connectWithSocialMedia(UacfSocialNetworkProvider.FACEBOOK, appContext.getString(R.string.facebookAppId), facebookAccessToken);
    }

    private void connectWithSocialMedia(UacfSocialNetworkProvider socialNetwork, String applicationId, String accessToken) throws UacfApiException {
        MmfLogger.debug(TAG + " attempting to connect with " + socialNetwork);
        uacfIdentitySdk.addSocialLink(socialNetwork, applicationId, accessToken);
        MmfLogger.debug(TAG + "successfully connected with " + socialNetwork + " via IDM");
    }

	/**
	 * Returns a new user token from the SDK without replacing the cached one, or null when
	 * isAuthenticated is false.
	 */
	public UacfTokenInfo createAuthForRemote() throws UacfApiException{
        if (isAuthenticated()) {
            return uacfIdentitySdk.fetchNewUserTokenWithoutStoring(uacfIdentitySdk.getCachedUserToken());
        }
        return null;
	}

    private String getDomainUserIdFromAccountLink(UacfVerticalAccountInfo accountInfo) {
        String mmfUserId = null;
        // The first link in the MMF domain wins; returns null when there is none.
        for (UacfAccountLink accountLink : accountInfo.getAccountLinks()) {
            if (accountLink.getDomain() == UacfUserAccountDomain.MMF) {
                mmfUserId = accountLink.getDomainUserId();
                break;
            }
        }
        return mmfUserId;
    }

    private void trackAuthFailureEvent(String failedAuthEvent, Exception e) {
        if (analyticsManager == null) {
            MmfLogger.reportError(TAG + " unable to send auth failure event to answers!", e);
        } else {
            analyticsManager.trackAuthenticationFailure(failedAuthEvent, e);
        }
    }

    private void trackAuthSuccessEvent(String successfulAuthEvent) {
        if (analyticsManager == null) {
            // The new exception is only there to give the error report a stack trace.
            MmfLogger.reportError(TAG + " unable to send auth success event to answers!", new NullPointerException());
        } else {
            analyticsManager.trackAuthenticationSuccess(successfulAuthEvent);
        }
    }

}
