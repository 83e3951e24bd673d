/*
 * Runs sign-in, sign-out and token upkeep against the identity service and keeps the results in
 * the shared Session entry for this app id. Each public call builds an IdmApiClient on the current
 * environment, does its network calls outside any lock, then takes the session's monitor to read,
 * change and save the AppSessionInfo in one step. Token getters return a held token while it is
 * outside the expiry margin and otherwise fetch a new one first. Login, logout and account
 * creation report events after the session is saved.
 */
package com.fennora.identity.internal.sdk;

import com.fennora.core.util.Strings;
import com.fennora.identity.internal.model.AppSessionInfo;
import com.fennora.identity.internal.model.IdmAccountMergeIdentity;
import com.fennora.identity.internal.model.IdmAccountMergeIdentityContainer;
import com.fennora.identity.internal.model.IdmOAuthTokenInfo;
import com.fennora.identity.internal.session.Session;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.identity.sdk.model.UacfTokenInfo;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;
import com.google.gson.JsonObject;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.api.UacfApiException;
import io.uacf.core.app.UacfAppId;
import io.uacf.core.app.UacfSocialNetworkProvider;
import io.uacf.core.interfaces.UacfClientEventsCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The identity SDK over HTTP. State lives in the shared Session under the app id; every change is
 * saved and announced. The environment is read on each call, so a changed environment applies at
 * once. Events go to the client events callback.
 */
public class UacfIdentitySdkImpl implements UacfIdentitySdk {

    static final String EVENT_LOGIN = "identity_login";
    static final String EVENT_LOGOUT = "identity_logout";
    static final String EVENT_ACCOUNT_CREATED = "identity_account_created";

    /**
     * A token this close to its expiry counts as expired.
     */
    private static final long EXPIRY_MARGIN_MILLIS = 30000;

    /**
     * Shared by every instance, so all calls go through one connection pool with these timeouts.
     */
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private final UacfAppId appId;
    private final String appVersion;
    private final UacfApiEnvironmentProvider environmentProvider;
    private final UacfClientEventsCallback eventsCallback;
    private final Session session;

    public UacfIdentitySdkImpl(UacfAppId appId, String appVersion, UacfApiEnvironmentProvider environmentProvider,
                               UacfClientEventsCallback eventsCallback, Session session) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.environmentProvider = environmentProvider;
        this.eventsCallback = eventsCallback;
        this.session = session;
    }

    /**
     * A new client per call picks up the environment as it is now.
     */
    private IdmApiClient api() {
        return new IdmApiClient(environmentProvider.get(), appVersion, HTTP_CLIENT);
    }

    @Override
    public void login(String emailAddress, String password) throws UacfApiException {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("username", emailAddress);
        fields.put("password", password);
        // signIn loads the account with the new access token before anything is stored.
        signIn(api().token("password", fields));
    }

    @Override
    public void login(UacfSocialNetworkProvider provider, String applicationId, String socialUserId,
                      String socialAccessToken) throws UacfApiException {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("provider", provider.name());
        fields.put("application_id", applicationId);
        fields.put("social_user_id", socialUserId);
        fields.put("social_token", socialAccessToken);
        signIn(api().token("social", fields));
    }

    @Override
    public UacfVerticalAccountInfo createAccount(String emailAddress, String password, String firstName,
                                                 String lastName) throws UacfApiException {
        JsonObject account = new JsonObject();
        account.addProperty("email", emailAddress);
        account.addProperty("password", password);
        account.addProperty("first_name", firstName);
        account.addProperty("last_name", lastName);
        account.addProperty("locale", Locale.getDefault().toString());
        // getCurrentClientToken may itself fetch and save a client token before the account is
        // created.
        IdmAccountMergeIdentityContainer created = api().createAccount(getCurrentClientToken(), account);
        synchronized (session) {
            AppSessionInfo info = sessionInfo();
            storeUserTokens(info, created.getTokens());
            info.setIdentity(created.getIdentity());
            save(info);
        }
        report(EVENT_ACCOUNT_CREATED);
        // Returns null when the answer's tokens carry no user id or the answer has no identity.
        return getCurrentUserAccount();
    }

    @Override
    public void addSocialLink(UacfSocialNetworkProvider provider, String applicationId, String socialAccessToken)
            throws UacfApiException {
        JsonObject link = new JsonObject();
        link.addProperty("provider", provider.name());
        link.addProperty("application_id", applicationId);
        link.addProperty("access_token", socialAccessToken);
        // requireUserToken may refresh the user token first and throws a 401 not_signed_in when
        // nobody is signed in.
        IdmAccountMergeIdentity identity = api().addSocialLink(requireUserToken(), link);
        synchronized (session) {
            AppSessionInfo info = sessionInfo();
            info.setIdentity(identity);
            save(info);
        }
    }

    @Override
    public void logout() throws UacfApiException {
        String accessToken;
        String refreshToken;
        // Tokens are copied out under the lock before clearUser wipes them, so the local sign-out
        // is saved even if the revoke calls below fail.
        synchronized (session) {
            AppSessionInfo info = sessionInfo();
            accessToken = info.getAccessToken();
            refreshToken = info.getRefreshToken();
            info.clearUser();
            save(info);
        }
        // Reported before any network call, so the event goes out even when revoking fails.
        report(EVENT_LOGOUT);
        IdmApiClient api = api();
        // The refresh token is revoked first; if that call throws, the access token is not
        // revoked.
        if (refreshToken != null) {
            api.revoke(refreshToken);
        }
        if (accessToken != null) {
            api.revoke(accessToken);
        }
    }

    @Override
    public String getCurrentClientToken() throws UacfApiException {
        synchronized (session) {
            AppSessionInfo info = sessionInfo();
            // Example: stored expiry 100000 and now 75000 gives 75000 + 30000 >= 100000, so the
            // token counts as expired and a new one is fetched.
            if (Strings.notEmpty(info.getClientToken()) && !isExpired(info.getClientTokenExpiresAt())) {
                return info.getClientToken();
            }
        }
        // The fetch runs outside the lock, so two threads may both fetch; the last save wins and
        // is what this read returns.
        refreshClientToken();
        return sessionInfo().getClientToken();
    }

    @Override
    public void refreshClientToken() throws UacfApiException {
        IdmOAuthTokenInfo token = api().token("client_credentials", new HashMap<String, String>());
        synchronized (session) {
            AppSessionInfo info = sessionInfo();
            info.setClientToken(token.getAccessToken(), expiresAt(token));
            save(info);
        }
    }

    @Override
    public String getCurrentUserToken() throws UacfApiException {
        synchronized (session) {
            AppSessionInfo info = sessionInfo();
            // No access token means no user, so null is returned without trying a refresh.
            if (info.getAccessToken() == null) {
                return null;
            }
            if (!isExpired(info.getAccessTokenExpiresAt())) {
                return info.getAccessToken();
            }
        }
        // Throws a 401 no_refresh_token when no refresh token is held.
        refreshUserToken();
        return sessionInfo().getAccessToken();
    }

    @Override
    public String getCachedUserToken() {
        return sessionInfo().getAccessToken();
    }

    @Override
    public void refreshUserToken() throws UacfApiException {
        // Read outside the lock; the two calls below both finish before anything is stored, so a
        // failure in either leaves the session as it was.
        String refreshToken = sessionInfo().getRefreshToken();
        if (Strings.isEmpty(refreshToken)) {
            throw new UacfApiException(401, "no_refresh_token", null);
        }
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("refresh_token", refreshToken);
        IdmApiClient api = api();
        IdmOAuthTokenInfo token = api.token("refresh_token", fields);
        IdmAccountMergeIdentity identity = api.getSelf(token.getAccessToken());
        synchronized (session) {
            AppSessionInfo info = sessionInfo();
            // An answer without a refresh token keeps the one already held, since setUserTokens
            // skips a null.
            storeUserTokens(info, token);
            info.setIdentity(identity);
            save(info);
        }
    }

    @Override
    public UacfTokenInfo fetchNewUserTokenWithoutStoring(String userToken) throws UacfApiException {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("subject_token", userToken);
        // Uses the token exchange grant with the given token as subject; the result is only
        // wrapped and returned, never saved.
        return new UacfTokenInfo(api().token("token_exchange", fields));
    }

    @Override
    public String getCurrentUserId() {
        return sessionInfo().getUserId();
    }

    @Override
    public UacfVerticalAccountInfo getCurrentUserAccount() {
        synchronized (session) {
            AppSessionInfo info = sessionInfo();
            // Both the user id and the identity must be present; a session holding only tokens
            // yields null.
            return info.getUserId() != null && info.getIdentity() != null ? new UacfVerticalAccountInfo(info) : null;
        }
    }

    /**
     * Loads the account for new user tokens and stores both, replacing any earlier user.
     */
    private void signIn(IdmOAuthTokenInfo token) throws UacfApiException {
        IdmAccountMergeIdentity identity = api().getSelf(token.getAccessToken());
        synchronized (session) {
            AppSessionInfo info = sessionInfo();
            // Clearing first drops the previous user's refresh token, which setUserTokens would
            // otherwise keep when this answer has none.
            info.clearUser();
            storeUserTokens(info, token);
            info.setIdentity(identity);
            save(info);
        }
        report(EVENT_LOGIN);
    }

    private String requireUserToken() throws UacfApiException {
        String token = getCurrentUserToken();
        if (token == null) {
            throw new UacfApiException(401, "not_signed_in", null);
        }
        return token;
    }

    private void storeUserTokens(AppSessionInfo info, IdmOAuthTokenInfo token) {
        // The user id comes from the token answer, not from the loaded identity.
        info.setUserTokens(token.getUserId(), token.getAccessToken(), token.getRefreshToken(), expiresAt(token));
    }

    /**
     * The app's session, created empty when there is none yet.
     */
    private AppSessionInfo sessionInfo() {
        // The monitor is reentrant, so callers already holding it can call this; a new entry is
        // put into the map but is written to storage only at the next save.
        synchronized (session) {
            AppSessionInfo info = session.getSessionInformationFor(appId);
            if (info == null) {
                info = new AppSessionInfo(appId);
                session.setSessionInformationFor(appId, info);
            }
            return info;
        }
    }

    private void save(AppSessionInfo info) {
        // Callers hold the session lock, so the put and the save happen together with their
        // changes.
        session.setSessionInformationFor(appId, info);
        session.saveAndNotify();
    }

    private static long expiresAt(IdmOAuthTokenInfo token) {
        // Example: expires_in 3600 gives now + 3600000 ms; a missing expires_in reads as 0, so the
        // token is expired as soon as it is stored.
        return System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(token.getExpiresIn());
    }

    private static boolean isExpired(long expiresAt) {
        return System.currentTimeMillis() + EXPIRY_MARGIN_MILLIS >= expiresAt;
    }

    private void report(String event) {
        // With no callback set, events are dropped; each event carries only the app id's name.
        if (eventsCallback != null) {
            Map<String, Object> metadata = new HashMap<>();
            metadata.put("app_id", appId.name());
            eventsCallback.reportEvent(event, metadata);
        }
    }
}
