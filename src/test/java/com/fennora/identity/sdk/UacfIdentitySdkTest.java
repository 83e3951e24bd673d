/*
 * Runs the identity SDK end to end against an IdentityServer started for each test: account
 * creation, password and social login, logout, user and client token refresh, account links, the
 * content provider, and refused requests. setUp starts the server and calls configure, which gives
 * UacfIdentitySdkFactory an environment pointing at the server and an event callback. SDK
 * instances come from newSdk only after that configuration. Instances share the stored session, so
 * one instance sees tokens another obtained. server.isIssuedAccessToken tells whether the server
 * currently accepts a token, which is how logout, refresh and expiry are checked.
 */
package com.fennora.identity.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;

import com.velvadex.android.auth.MmfIdentityContentProvider;
import com.velvadex.android.auth.UacfAppId;
import com.fennora.identity.sdk.content.UacfIdentityContentProvider;
import com.fennora.identity.sdk.model.UacfIdentityApiEnvironment;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;

import io.uacf.core.api.UacfApiEnvironment;
import io.uacf.core.api.UacfApiException;
import io.uacf.core.app.UacfSocialNetworkProvider;
import io.uacf.core.app.UacfUserAccountDomain;
import io.uacf.core.interfaces.UacfClientEventsCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubs.server.IdentityServer;

/** The identity SDK as the app configures it, against the stand-in identity service. */
@RunWith(RobolectricTestRunner.class)
public class UacfIdentitySdkTest {

    private IdentityServer server;
    private Context context;
    /**
     * Names of the events the SDK reports through the callback, in order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new IdentityServer().start();
        context = RuntimeEnvironment.getApplication();
        configure();
    }

    @After
    public void tearDown() {
        // Stops the per-test server so the next test starts from an empty one.
        server.close();
    }

    private void configure() {
        // Points the SDK at this test's server base URL with a fixed client id, secret and
        // redirect URI.
        final UacfApiEnvironment environment = new UacfIdentityApiEnvironment("idm-local", server.getBaseUrl(),
                "client-id", "client-secret", "panama://client-id");
        // The supplier returns the same environment object on every call.
        UacfIdentitySdkFactory.configure(context, UacfAppId.getUacfAppId(), "17.3.1", () -> environment,
                new UacfClientEventsCallback() {
                    @Override
                    public void reportEvent(String event, Object metadata) {
                        // Both overloads record only the event name; metadata and timestamp are
                        // dropped.
                        events.add(event);
                    }

                    @Override
                    public void reportEvent(String event, Object metadata, Date timestamp) {
                        events.add(event);
                    }
                });
    }

    private static UacfIdentitySdk newSdk() {
        return new UacfIdentitySdkFactory().newSdkInstance();
    }

    @Test
    public void createAccountLogInAndRefresh() throws Exception {
        UacfIdentitySdk sdk = newSdk();
        UacfVerticalAccountInfo created = sdk.createAccount("walker@example.com", "s3cret", "Pat", "Walker");
        assertEquals("walker@example.com", created.getEmailAddress());
        assertEquals("Pat", created.getFirstName());
        // The token returned by createAccount is already valid on the server, so creating an
        // account also signs in.
        assertTrue(server.isIssuedAccessToken(created.getAccessToken()));
        String userId = created.getUacfUserId();

        sdk.logout();
        assertNull(sdk.getCurrentUserAccount());
        // Logout revokes the token on the server as well as clearing the local account.
        assertFalse(server.isIssuedAccessToken(created.getAccessToken()));

        sdk.login("walker@example.com", "s3cret");
        // another instance (as each auth provider makes its own) sees the same session
        UacfIdentitySdk other = newSdk();
        assertEquals(userId, other.getCurrentUserId());
        String token = other.getCurrentUserToken();
        assertTrue(server.isIssuedAccessToken(token));

        // The refresh runs on the first instance, yet at 740 the second instance returns the new
        // token. The token therefore comes from shared storage, not from an instance-local copy.
        sdk.refreshUserToken();
        String refreshed = sdk.getCachedUserToken();
        assertNotEquals(token, refreshed);
        assertTrue(server.isIssuedAccessToken(refreshed));
        assertEquals(refreshed, other.getCurrentUserAccount().getAccessToken());
        // A successful login reports identity_login through the configured callback.
        assertTrue(events.contains("identity_login"));

        // the stored session outlives a new configuration (an app restart)
        configure();
        // Only configuration is redone here; the stored user id is still found.
        assertEquals(userId, newSdk().getCurrentUserId());
    }

    @Test
    public void clientTokenIsFetchedOnceAndRefreshed() throws Exception {
        UacfIdentitySdk sdk = newSdk();
        String clientToken = sdk.getCurrentClientToken();
        assertTrue(server.isIssuedAccessToken(clientToken));
        // A second call returns the same client token, so it is cached after the first fetch.
        assertEquals(clientToken, sdk.getCurrentClientToken());
        sdk.refreshClientToken();
        // Refreshing replaces the cached client token.
        assertNotEquals(clientToken, sdk.getCurrentClientToken());
    }

    @Test
    public void accountLinksComeWithTheAccount() throws Exception {
        UacfIdentitySdk sdk = newSdk();
        String userId = sdk.createAccount("linked@example.com", "pw", "Lee", "Linked").getUacfUserId();
        // A new account has no links and a null domain.
        assertTrue(sdk.getCurrentUserAccount().getAccountLinks().isEmpty());
        assertNull(sdk.getCurrentUserAccount().getDomain());

        // The link is added on the server only. The SDK sees it after refreshUserToken, so account
        // info, links included, is reloaded with the token.
        assertTrue(server.linkAccount(userId, "MMF", "4242"));
        sdk.refreshUserToken();
        UacfVerticalAccountInfo account = sdk.getCurrentUserAccount();
        assertEquals(UacfUserAccountDomain.MMF, account.getDomain());
        assertEquals("4242", account.getAccountLinks().get(0).getDomainUserId());
    }

    @Test
    public void socialLoginFindsTheLinkedIdentity() throws Exception {
        UacfIdentitySdk sdk = newSdk();
        String userId = sdk.createAccount("social@example.com", "pw", "Sam", "Social").getUacfUserId();
        // The social link is attached to the signed-in account. Signing out and logging in with
        // the same app and token returns that account.
        sdk.addSocialLink(UacfSocialNetworkProvider.FACEBOOK, "fb-app", "fb-token-1");
        sdk.logout();

        sdk.login(UacfSocialNetworkProvider.FACEBOOK, "fb-app", "fb-user-1", "fb-token-1");
        assertEquals(userId, sdk.getCurrentUserId());

        // a social user never seen gets a new identity
        sdk.login(UacfSocialNetworkProvider.FACEBOOK, "fb-app", "fb-user-2", "fb-token-2");
        assertNotNull(sdk.getCurrentUserId());
        assertNotEquals(userId, sdk.getCurrentUserId());
    }

    @Test
    public void contentProviderShowsTheSignedInUser() throws Exception {
        UacfIdentitySdk sdk = newSdk();
        String userId = sdk.createAccount("cp@example.com", "pw", "Cy", "Provider").getUacfUserId();
        // The provider is built through Robolectric and reads the session the SDK stored.
        MmfIdentityContentProvider provider = Robolectric.buildContentProvider(MmfIdentityContentProvider.class).create().get();
        // Try-with-resources closes the cursor even when an assertion fails.
        try (Cursor cursor = provider.query(UacfIdentityContentProvider.getContentUri(context), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(userId, cursor.getString(cursor.getColumnIndex(UacfIdentityContentProvider.COLUMN_USER_ID)));
        }
    }

    @Test
    public void wrongPasswordAndTakenEmailAreRefused() throws Exception {
        UacfIdentitySdk sdk = newSdk();
        sdk.createAccount("taken@example.com", "right", "Tia", "Taken");
        sdk.logout();
        try {
            sdk.login("taken@example.com", "wrong");
            fail("wrong password accepted");
        } catch (UacfApiException e) {
            // A wrong password gives status 401 with the OAuth error code invalid_grant as the
            // message.
            assertEquals(401, e.getStatusCode());
            assertEquals("invalid_grant", e.getMessage());
        }
        // A failed login leaves neither an account nor a token stored.
        assertNull(sdk.getCurrentUserAccount());
        assertNull(sdk.getCachedUserToken());

        try {
            // The upper-case variant of the taken address still gets 409, so emails are compared
            // without regard to case.
            sdk.createAccount("TAKEN@example.com", "other", "T", "T");
            fail("second account with the same email");
        } catch (UacfApiException e) {
            assertEquals(409, e.getStatusCode());
        }
    }

    @Test
    public void expiredUserTokenIsRefreshedOnUse() throws Exception {
        // Tokens live one second. The 1100 ms sleep passes real time, which the server's expiry
        // uses, not the looper.
        server.setAccessTokenTtlSeconds(1);
        UacfIdentitySdk sdk = newSdk();
        sdk.createAccount("short@example.com", "pw", "Sho", "Rt");
        String first = sdk.getCachedUserToken();
        Thread.sleep(1100);
        assertFalse(server.isIssuedAccessToken(first));

        // getCurrentUserToken replaces an expired token, while getCachedUserToken just returns the
        // stored one.
        String current = sdk.getCurrentUserToken();
        assertNotEquals(first, current);
        assertTrue(server.isIssuedAccessToken(current));
    }

    @Test
    public void forgedTokensAreRefused() throws Exception {
        UacfIdentitySdk sdk = newSdk();
        sdk.createAccount("real@example.com", "pw", "Rea", "L");
        String token = sdk.getCachedUserToken();

        // a new token for the same user is handed out but not stored
        String handedOut = sdk.fetchNewUserTokenWithoutStoring(token).getAccessToken();
        assertTrue(server.isIssuedAccessToken(handedOut));
        // The stored token is unchanged after the exchange.
        assertEquals(token, sdk.getCachedUserToken());

        // Confirms the server never issued this string, so the 401 below comes from the token
        // itself.
        assertFalse(server.isIssuedAccessToken("forged-token"));
        try {
            sdk.fetchNewUserTokenWithoutStoring("forged-token");
            fail("forged token exchanged");
        } catch (UacfApiException e) {
            assertEquals(401, e.getStatusCode());
        }

        // signed out, there is no refresh token: refreshing fails as not authenticated
        sdk.logout();
        try {
            sdk.refreshUserToken();
            fail("refresh without a session");
        } catch (UacfApiException e) {
            assertEquals(401, e.getStatusCode());
        }
    }
}
