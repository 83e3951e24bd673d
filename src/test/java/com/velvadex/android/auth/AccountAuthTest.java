/*
 * Drives CustomAuthenticationManager end to end against two local HTTP servers: an IdentityServer
 * that issues and checks tokens, and an ApiServer that accepts only those tokens and maps each one
 * to the user linked under "MMF". setUp builds the manager, a UserManagerImpl whose UserService
 * calls the API server with the manager's tokens, and an EventBus on which this class records each
 * LogoutEvent. It then registers an account, creates its app user with the new token, links the
 * two and signs out, so every test starts signed out with a linked account. The tests then sign in
 * by password or Facebook token, refresh or lose tokens, and send authorized requests through the
 * password-reset process and the web view helper.
 */
package com.velvadex.android.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;
import com.ua.zenvenix.premium.user.UserManagerImpl;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserJsonParser;
import com.ua.zenvenix.user.UserJsonWriter;
import com.ua.zenvenix.user.UserListJsonParser;
import com.ua.zenvenix.user.UserService;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.auth.login.UpdateUserCacheProcessAccess;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.LogoutEvent;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.identity.sdk.UacfIdentitySdkFactory;
import com.velvadex.android.testsupport.StandInIdentity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.ApiServer;
import stubs.server.IdentityServer;

/**
 * Account and auth jobs through CustomAuthenticationManager as the app joins it: the identity SDK
 * on the identity stand-in, the SDK's user manager on the API stand-in (which accepts the tokens
 * the identity stand-in issued and answers user/self for the token's MMF-linked user).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAuthTest {

    /**
     * These are the credentials of the account setUp registers; the tests sign in with them after
     * setUp has signed it out.
     */
    private static final String EMAIL = "runner@example.com";
    private static final String PASSWORD = "s3cret";

    private IdentityServer identity;
    private ApiServer api;
    private Context context;
    private ExecutorService executor;
    private OkHttpClient okHttpClient;
    private CustomAuthenticationManager authManager;
    private RequestHeadersConfig headers;
    private UserManagerImpl userManager;
    private EventBus eventBus;
    /**
     * onLogout fills this from the event bus, and tests count it to see how many logouts the
     * manager posted, after idling the main looper.
     */
    private final List<LogoutEvent> logouts = new ArrayList<>();
    /**
     * This is the id the API server gave the app user in setUp, read from its self link; the user
     * loaded after sign-in must carry it.
     */
    private String mmfUserId;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        MmfLogger.init(context);
        identity = new IdentityServer().start();
        // The API server accepts a bearer token only when the identity server reports having
        // issued it, so refreshed or revoked tokens are judged by the identity server.
        api = new ApiServer(identity::isIssuedAccessToken).start();
        // Each request's token is mapped to its identity's user id under "MMF", so user/self
        // answers for whichever app user is linked to that identity.
        api.setUserOfToken(token -> identity.getDomainUserId(token, "MMF"));
        // This runs before newSdk, so the SDK instances built below talk to the local identity
        // server.
        StandInIdentity.configure(context, identity);
        executor = Executors.newSingleThreadExecutor();
        okHttpClient = new OkHttpClient();
        authManager = new CustomAuthenticationManager();
        // The headers are built over authManager, which is the same manager the UserService below
        // is given for its tokens.
        headers = new RequestHeadersConfig("client-id", authManager);
        UserService service = new UserService(okHttpClient, headers, authManager,
                new UrlBuilderImpl(api.getBaseUrl(), api.getBaseUrl()),
                new UserJsonParser(), new UserJsonWriter(), new UserListJsonParser());
        // Users are cached in a 50-entry memory cache with a one-minute CACHE_ELSE_NETWORK setting
        // and fetched on the single-thread executor.
        userManager = new UserManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.MINUTES.toMillis(1)),
                new MemCache(50), null, service, executor, authManager, context);
        eventBus = new EventBus();
        // Registering before init means any LogoutEvent the manager posts from then on is recorded
        // in logouts.
        eventBus.register(this);
        UacfIdentitySdk sdk = newSdk();
        // init hands the manager the SDK, the user manager and the bus; every later auth call in
        // the tests goes through it.
        authManager.init(context, sdk, userManager, eventBus);

        // An identity with its MMF user (as registration leaves it), then signed out.
        String identityId = sdk.createAccount(EMAIL, PASSWORD, "Rae", "Runner").getUacfUserId();
        // The account's fresh token creates the app user on the API server before the identity is
        // linked to any MMF user.
        JsonObject user = postAsUser(sdk.getCachedUserToken(), "/v7.1/user/",
                "{\"first_name\":\"Rae\",\"last_name\":\"Runner\",\"email\":\"" + EMAIL + "\"}");
        // The new user's id is the id of the first entry in the response's _links.self array.
        mmfUserId = user.getAsJsonObject("_links").getAsJsonArray("self").get(0).getAsJsonObject().get("id").getAsString();
        // Linking the identity to that user is what lets a later sign-in resolve to mmfUserId.
        identity.linkAccount(identityId, "MMF", mmfUserId);
        // Signing out here means each test starts with no session and must call login to get one.
        sdk.logout();
    }

    @After
    public void tearDown() {
        // Unregistering comes first so the handler stops recording; then the executor and both
        // servers are stopped.
        eventBus.unregister(this);
        executor.shutdownNow();
        api.close();
        identity.close();
    }

    /**
     * Otto calls this for each LogoutEvent posted on eventBus; the tests idle the main looper
     * before they read logouts.
     */
    @Subscribe
    public void onLogout(LogoutEvent event) {
        logouts.add(event);
    }

    /**
     * Each call builds a separate SDK instance, which the tests use to act as another client of
     * the same identity server, for example to sign out elsewhere.
     */
    private static UacfIdentitySdk newSdk() {
        return new UacfIdentitySdkFactory().newSdkInstance();
    }

    /**
     * This posts JSON as the given bearer token straight to the API server and parses the reply
     * body as an object without checking the status code.
     */
    private JsonObject postAsUser(String token, String path, String json) throws Exception {
        Request request = new Request.Builder().url(api.getBaseUrl() + path).header("Authorization", "Bearer " + token)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** Job 4: a wrong password is refused; the right one signs in and loads the user. */
    @Test
    public void emailLoginSignsInAndLoadsTheUser() throws Exception {
        // A refused login must throw UaException and leave neither authentication nor credentials
        // behind.
        try {
            authManager.login(EMAIL, "wrong");
            fail("wrong password accepted");
        } catch (UaException e) {
            assertFalse(authManager.isAuthenticated());
            assertNull(authManager.getOAuth2Credentials());
        }

        authManager.login(EMAIL, PASSWORD);
        assertTrue(authManager.isAuthenticated());
        // This runs the login's user-cache step, which must return the linked app user and make it
        // the current user.
        User user = UpdateUserCacheProcessAccess.process(userManager);
        assertEquals(mmfUserId, user.getId());
        assertEquals("Rae", user.getFirstName());
        assertEquals(mmfUserId, userManager.getCurrentUserRef().getId());
    }

    /** An identity with no MMF link is signed in to the identity service but not to the app. */
    @Test
    public void identityWithoutAppUserIsNotAuthenticated() throws Exception {
        // The account is created through a separate SDK instance, yet authManager sees its
        // credentials, because the SDK instances share the signed-in state.
        newSdk().createAccount("new@example.com", "pw", "New", "Comer");
        assertNotNull(authManager.getOAuth2Credentials());
        assertFalse(authManager.isAuthenticated());
    }

    /**
     * Jobs 5 and 6: a Facebook token linked to the signed-in account signs that account in again;
     * a Facebook user never linked gets an identity with no app user.
     */
    @Test
    public void linkedFacebookTokenSignsTheAccountIn() throws Exception {
        authManager.login(EMAIL, PASSWORD);
        String userToken = authManager.getUserAuthToken();
        // Connecting Facebook while signed in keeps the session: the returned credentials carry
        // the same user token that login issued.
        assertEquals(userToken, authManager.connectWithFacebook("fb-token-1").getAccessToken());
        // onLogout clears the session so the Facebook login below starts from nothing.
        authManager.onLogout();
        assertFalse(authManager.isAuthenticated());

        String facebookAppId = new AppConfig(context).getFacebookAppId();
        // fb-token-1 was connected above, so this resolves to the same identity and its MMF user.
        authManager.loginWithFacebook(facebookAppId, "fb-user-1", "fb-token-1");
        assertTrue(authManager.isAuthenticated());
        assertEquals(mmfUserId, UpdateUserCacheProcessAccess.process(userManager).getId());

        authManager.onLogout();
        // A Facebook user that was never connected yields identity credentials but no app user.
        authManager.loginWithFacebook(facebookAppId, "fb-user-2", "fb-token-2");
        assertNotNull(authManager.getOAuth2Credentials());
        assertFalse(authManager.isAuthenticated());
    }

    /** Job 8: refresh swaps both tokens; a session gone elsewhere forces a logout. */
    @Test
    public void refreshRenewsTokensAndALostSessionLogsOut() throws Exception {
        authManager.login(EMAIL, PASSWORD);
        UpdateUserCacheProcessAccess.process(userManager);
        String client = authManager.getClientAuthToken();
        String user = authManager.getUserAuthToken();

        // System.nanoTime() is passed as the refresh time; afterwards both the client token and
        // the user token must differ from the ones saved above.
        authManager.refreshToken(System.nanoTime());
        assertNotEquals(client, authManager.getClientAuthToken());
        assertNotEquals(user, authManager.getUserAuthToken());
        assertTrue(identity.isIssuedAccessToken(authManager.getUserAuthToken()));
        assertTrue(authManager.isAuthenticated());

        // Signed out by another instance (another process of the app): the refresh fails in limbo.
        newSdk().logout();
        // The other instance's logout removed the shared session, so this refresh has nothing to
        // renew. It must throw, drop authentication and clear the current user.
        try {
            authManager.refreshToken(System.nanoTime());
            fail("refresh without a session");
        } catch (UaException e) {
            assertFalse(authManager.isAuthenticated());
        }
        assertNull(userManager.getCurrentUserRef());
        // The logout event is counted only after the main looper runs; exactly one comes from the
        // failed refresh.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logouts.size());

        // Asking for the user token with none cached logs out again.
        try {
            // With no token cached, getUserAuthToken throws and posts a second logout.
            authManager.getUserAuthToken();
            fail("user token without a session");
        } catch (UaException e) {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, logouts.size());
        }
    }

    /** A refresh that cannot reach the identity service keeps the session. */
    @Test
    public void unreachableIdentityServiceKeepsTheSession() throws Exception {
        // Signing in and then closing the identity server makes the refresh fail on the network
        // rather than on a missing session.
        authManager.login(EMAIL, PASSWORD);
        identity.close();
        try {
            authManager.refreshToken(System.nanoTime());
            fail("refresh with the identity service down");
        } catch (UaException e) {
            // A network failure still throws but leaves the session authenticated.
            assertTrue(authManager.isAuthenticated());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // No logout is posted, even after the main looper is idled.
        assertTrue(logouts.isEmpty());
    }

    /** Job 7: the reset request reaches the web host with the client's token. */
    @Test
    public void passwordResetIsPostedToTheWebHost() throws Exception {
        // The process posts to the web host, so only the web URL is pointed at the API server.
        CustomUrlBuilder urlBuilder = new CustomUrlBuilder(context, new AppConfig(context));
        urlBuilder.setWebUrl(api.getBaseUrl());
        PasswordResetProcess process = new PasswordResetProcess();
        // The dependencies are set directly on the process fields, as an injector would set them.
        process.okHttpClient = okHttpClient;
        process.requestHeadersConfig = headers;
        process.customUrlBuilder = urlBuilder;

        // process returns true when the server accepts the reset request.
        assertTrue(process.process(EMAIL));
        // This reads back the stored resets with the client token; the first entry must hold the
        // email and the app's redirect URI.
        Request read = new Request.Builder().url(api.getBaseUrl() + "/api/0.1/password_reset/")
                .header("Authorization", "Bearer " + authManager.getClientAuthToken()).build();
        try (Response response = okHttpClient.newCall(read).execute()) {
            JsonObject stored = new JsonParser().parse(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("_embedded").getAsJsonArray("password_reset").get(0).getAsJsonObject();
            assertEquals(EMAIL, stored.get("email").getAsString());
            assertEquals("mmapps://record", stored.get("redirect_uri").getAsString());
        }

        // A host that refuses the request is a failure, not a crash.
        api.close();
        // With the server closed, process returns false instead of throwing.
        assertFalse(process.process(EMAIL));
    }

    /** Job 11: the Bearer header goes only to allow-listed https hosts. */
    @Test
    public void webViewSendsTheTokenOnlyToAllowedSecureHosts() throws Exception {
        // Signing in first gives the helper a user token to send.
        authManager.login(EMAIL, PASSWORD);
        Oauth2WebViewHelper helper = new Oauth2WebViewHelper();
        helper.authManager = authManager;
        WebView webView = new WebView(context);

        // An https URL on the allowed host gets an Authorization header carrying the current user
        // token.
        helper.loadUrlWithAuth(webView, "https://www.fitnessapp.example/profile");
        Map<String, String> sent = shadowOf(webView).getLastAdditionalHttpHeaders();
        assertEquals("Bearer " + authManager.getUserAuthToken(), sent.get("Authorization"));

        // Each URL here misses one rule: plain http, another subdomain, a host that only begins
        // with the allowed one, and a string that is not a URL. Each is still loaded, but with no
        // extra headers.
        for (String url : new String[] {"http://www.fitnessapp.example/profile",
                "https://evil.fitnessapp.example/", "https://www.fitnessapp.example.evil.test/", "not a url"}) {
            helper.loadUrlWithAuth(webView, url);
            // The URL is the assertion message, so a failure names the case that failed.
            assertTrue(url, shadowOf(webView).getLastAdditionalHttpHeaders().isEmpty());
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        }
    }
}
