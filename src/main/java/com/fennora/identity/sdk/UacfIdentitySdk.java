package com.fennora.identity.sdk;

import com.fennora.identity.sdk.model.UacfTokenInfo;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;

import io.uacf.core.api.UacfApiException;
import io.uacf.core.app.UacfSocialNetworkProvider;

/**
 * Signs the app's user in and out of the identity service and hands out the client's and the
 * user's tokens. Calls that reach the service block; run them off the main thread. All instances
 * share the stored session of the configured app.
 */
public interface UacfIdentitySdk {

    /**
     * Signs in with email and password and stores the user's tokens and account.
     */
    void login(String emailAddress, String password) throws UacfApiException;

    /**
     * Signs in with a social network's token for the given social app and user; an identity is
     * created for a social user seen for the first time.
     */
    void login(UacfSocialNetworkProvider provider, String applicationId, String socialUserId,
               String socialAccessToken) throws UacfApiException;

    /**
     * Creates an identity and signs in as it.
     */
    UacfVerticalAccountInfo createAccount(String emailAddress, String password, String firstName,
                                          String lastName) throws UacfApiException;

    /**
     * Links a social network account to the signed-in identity.
     */
    void addSocialLink(UacfSocialNetworkProvider provider, String applicationId, String socialAccessToken)
            throws UacfApiException;

    /**
     * Forgets the user here and revokes the user's tokens at the service. The local session is
     * cleared even when the service cannot be reached; the failure is still thrown.
     */
    void logout() throws UacfApiException;

    /**
     * The client token, fetched anew when none is held or it has expired.
     */
    String getCurrentClientToken() throws UacfApiException;

    /**
     * Fetches a new client token.
     */
    void refreshClientToken() throws UacfApiException;

    /**
     * The user's access token, refreshed first when it has expired; null when nobody is signed in.
     */
    String getCurrentUserToken() throws UacfApiException;

    /**
     * The stored user access token as it is, expired or not; null when nobody is signed in.
     */
    String getCachedUserToken();

    /**
     * Trades the refresh token for new user tokens and reloads the account. On failure the stored
     * session is kept.
     */
    void refreshUserToken() throws UacfApiException;

    /**
     * A new access token for the user of the given user token, not stored here (for handing to
     * another device or app).
     */
    UacfTokenInfo fetchNewUserTokenWithoutStoring(String userToken) throws UacfApiException;

    /**
     * The signed-in identity's id, or null.
     */
    String getCurrentUserId();

    /**
     * The signed-in account with its current tokens, or null.
     */
    UacfVerticalAccountInfo getCurrentUserAccount();
}
