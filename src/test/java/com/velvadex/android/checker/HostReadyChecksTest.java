/*
 * Runs the app's host-ready checks against an ApiServer that accepts one fixed token:
 * VersionChecker, TosUpdateChecker, UserChecker and AntSensorChecker. Each test first writes what
 * the server should hold through send, as another client would. It then builds the checker by
 * setting its dependencies by field name and runs it against a started Activity. Finally it pumps
 * the main looper until a dialog shows or a quiet period passes. The version and terms checks are
 * judged by the dialog and what its buttons do, the user check by the user it reloads, and the ANT
 * check by what SystemFeatures reports.
 */
package com.velvadex.android.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.DialogInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvadex.android.BuildConfig;
import com.velvadex.android.R;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.premium.PremiumFixture;
import com.velvadex.android.tos.TosUpdateChecker;
import com.velvadex.android.version.VersionChecker;
import com.ua.zenvenix.TokenAuthenticationManager;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;
import com.ua.zenvenix.premium.tos.TosManagerImpl;
import com.ua.zenvenix.premium.tos.TosService;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.premium.user.UserManagerImpl;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManagerImpl;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceService;
import com.ua.zenvenix.user.UserImpl;
import com.ua.zenvenix.user.UserJsonParser;
import com.ua.zenvenix.user.UserJsonWriter;
import com.ua.zenvenix.user.UserListJsonParser;
import com.ua.zenvenix.user.UserService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.server.ApiServer;

/**
 * Job 3, host-ready checks: what the stand-in API holds (version status, terms of service and
 * their acceptances) decides what the checks ask of the user; the ANT check reads the device.
 */
@RunWith(RobolectricTestRunner.class)
public class HostReadyChecksTest {

    /**
     * This is the only bearer token the server accepts; the test's own requests and every manager
     * here send it.
     */
    private static final String TOKEN = "user-token";

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private OkHttpClient okHttpClient;
    private RequestHeadersConfig headers;
    private ExecutorService executor;
    /**
     * A proxy that reports user 41 as signed in; it is used by the terms check.
     */
    private UserManager userManager;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        MmfLogger.init(app);
        server = new ApiServer(TOKEN::equals).start();
        okHttpClient = new OkHttpClient();
        // The headers are built over a TokenAuthenticationManager given TOKEN.
        headers = new RequestHeadersConfig("client-id", new TokenAuthenticationManager(TOKEN));
        // The managers' background work runs on this pool, and tearDown stops it.
        executor = Executors.newCachedThreadPool();
        final UserImpl user = new UserImpl();
        user.setId("41");
        // The proxy answers isAuthenticated with true and getCurrentUser with user 41; any other
        // UserManager method throws UnsupportedOperationException.
        userManager = (UserManager) Proxy.newProxyInstance(UserManager.class.getClassLoader(),
                new Class<?>[]{UserManager.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isAuthenticated":
                            return true;
                        case "getCurrentUser":
                            return user;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
        // A started Activity gives the checks somewhere to show dialogs and to start intents from.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        executor.shutdownNow();
        server.close();
    }

    @Test
    public void versionBelowTheMinimumMustBeUpdated() throws Exception {
        // The minimum and the latest version codes are both one above this build's, so an update
        // is required.
        storeVersionStatus(BuildConfig.VERSION_CODE + 1, BuildConfig.VERSION_CODE + 1);

        newVersionChecker().checkVersion(activity);

        AlertDialog dialog = awaitDialog();
        assertEquals(app.getString(R.string.versionUpdateRequiredTitle), shadowOf(dialog).getTitle().toString());
        // A required update cannot be dismissed; its positive button opens this package's store
        // page and finishes the activity.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getData().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newerVersionIsOfferedOnceAndTheDeveloperUrlIsAskedInstead() throws Exception {
        // A minimum of 0 with a latest one above this build means an update is available but not
        // required.
        storeVersionStatus(0, BuildConfig.VERSION_CODE + 1);
        VersionChecker checker = newVersionChecker();

        checker.checkVersion(activity);
        AlertDialog dialog = awaitDialog();
        assertEquals(app.getString(R.string.versionUpdateAvailableTitle), shadowOf(dialog).getTitle().toString());
        // The offer is declined here, and the checker keeps track that it has already been
        // offered.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Offered already: the next check stays quiet.
        ShadowAlertDialog.reset();
        // A second check against the same status shows no dialog during the settle period.
        checker.checkVersion(activity);
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The developer screen's URL names another server, whose status requires an update.
        try (ApiServer other = new ApiServer(TOKEN::equals).start()) {
            // storeVersionStatus posts to the server field, so the field is switched to the second
            // server for that one write and restored right after.
            ApiServer main = server;
            server = other;
            storeVersionStatus(BuildConfig.VERSION_CODE + 1, BuildConfig.VERSION_CODE + 1);
            server = main;
            // The override sends the checker to the second server's status path, which requires an
            // update even though the earlier offer was declined.
            checker.setVersionStatusUrlOverride(other.getBaseUrl() + VersionChecker.VERSION_STATUS_PATH);
            assertEquals(other.getBaseUrl() + VersionChecker.VERSION_STATUS_PATH, checker.getVersionStatusUrlOverride());
            checker.checkVersion(activity);
            assertEquals(app.getString(R.string.versionUpdateRequiredTitle), shadowOf(awaitDialog()).getTitle().toString());
        }
    }

    @Test
    public void termsMustBeAcceptedWhenTheCurrentVersionIsNot() throws Exception {
        // Two terms versions exist and user 41 accepted only version 1, so version 2 must still be
        // accepted.
        post(TosService.PATH, "{\"version\": 1, \"url\": \"https://terms.example/1\"}");
        post(TosService.PATH, "{\"version\": 2, \"url\": \"https://terms.example/2\"}");
        post(UserTosAcceptanceService.PATH, "{\"user_id\": \"41\", \"tos_version\": 1}");
        TosUpdateChecker checker = newTosUpdateChecker();

        checker.checkUpdate(activity);
        AlertDialog dialog = awaitDialog();
        assertEquals(app.getString(R.string.tosUpdateTitle), shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // Accepting posts a new acceptance, and the loop below waits until the server lists two of
        // them.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The acceptance of version 2 reaches the server...
        long end = System.currentTimeMillis() + 5000;
        while (acceptedVersions().size() < 2) {
            assertTrue("acceptance not stored", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The second acceptance listed is for version 2.
        assertEquals(2, acceptedVersions().get(1).getAsJsonObject().get("tos_version").getAsInt());

        // ...and the next check asks nothing.
        ShadowAlertDialog.reset();
        // With the current version accepted, the check shows nothing.
        checker.checkUpdate(activity);
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void signedInUserIsReadAgainFromTheServer() throws Exception {
        // This creates the user on the server; its id is the first entry of _links.self.
        JsonObject stored = post("/v7.1/user/", "{\"first_name\": \"Ada\"}");
        String id = stored.getAsJsonObject("_links").getAsJsonArray("self").get(0).getAsJsonObject().get("id").getAsString();
        TokenAuthenticationManager auth = new TokenAuthenticationManager(TOKEN);
        UrlBuilderImpl urlBuilder = new UrlBuilderImpl(server.getBaseUrl(), server.getBaseUrl());
        // A UserManagerImpl runs over the server with a one-minute CACHE_ELSE_NETWORK setting and
        // a 20-entry memory cache.
        UserManagerImpl users = new UserManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, 60000),
                new MemCache(20), null, new UserService(okHttpClient, headers, auth, urlBuilder,
                new UserJsonParser(), new UserJsonWriter(), new UserListJsonParser()), executor, auth, app);
        // Signed in by an earlier run.
        app.getSharedPreferences("com.ua.zenvenix.user", 0).edit().putString("current_user", stored.toString()).commit();
        // init picks up the current user written to the shared preferences above, so it starts
        // with the old first name before any server read.
        users.init();
        assertEquals("Ada", users.getCurrentUser().getFirstName());

        // Changed on the server by another client; the host-ready check brings the change in.
        send("PATCH", "/v7.1/user/" + id + "/", "{\"first_name\": \"Grace\"}");
        // The first name has changed on the server; UserChecker.check must fetch the user again
        // despite the stored copy, and the loop polls for up to five seconds.
        UserChecker checker = new UserChecker();
        PremiumFixture.set(checker, "userManager", users);
        checker.check();
        long end = System.currentTimeMillis() + 5000;
        while (!"Grace".equals(users.getCurrentUser().getFirstName())) {
            assertTrue("user not read again", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    @Test
    public void antSupportIsLookedForOncePerRunUnlessForced() {
        // The checker records its ANT finding in SystemFeatures, which the test reads through
        // hasAntSupport.
        SystemFeatures systemFeatures = new SystemFeatures();
        PremiumFixture.set(systemFeatures, "context", app);
        AntSensorChecker checker = new AntSensorChecker();
        PremiumFixture.set(checker, "context", app);
        PremiumFixture.set(checker, "systemFeatures", systemFeatures);

        // No ANT radio service is installed, so the first check finds none.
        checker.check();
        assertFalse(systemFeatures.hasAntSupport());

        // The radio service gets installed: the host-ready check does not look again, the
        // sensor screen's forced check does.
        ComponentName service = new ComponentName("ant.radio", "ant.radio.RadioService");
        // This registers a service in the Robolectric package manager that answers the app's ANT
        // radio service action.
        shadowOf(app.getPackageManager()).addOrUpdateService(new android.content.pm.ServiceInfo() {{
            packageName = service.getPackageName();
            name = service.getClassName();
            applicationInfo = new android.content.pm.ApplicationInfo();
            applicationInfo.packageName = packageName;
        }});
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter(app.getString(R.string.antRadioServiceAction)));
        // A plain check does not look again, so the answer stays false until forceCheck.
        checker.check();
        assertFalse(systemFeatures.hasAntSupport());
        checker.forceCheck();
        assertTrue(systemFeatures.hasAntSupport());
    }

    /**
     * The builder's API URL is read from the server field at call time, so the swap in the
     * override test affects only the status write, not this checker.
     */
    private VersionChecker newVersionChecker() {
        AppConfig appConfig = new AppConfig(app);
        CustomUrlBuilder urlBuilder = new CustomUrlBuilder(app, appConfig);
        urlBuilder.setApiUrl(server.getBaseUrl());
        VersionChecker checker = new VersionChecker();
        PremiumFixture.set(checker, "context", app);
        PremiumFixture.set(checker, "appConfig", appConfig);
        PremiumFixture.set(checker, "customUrlBuilder", urlBuilder);
        PremiumFixture.set(checker, "okHttpClient", okHttpClient);
        PremiumFixture.set(checker, "requestHeadersConfig", headers);
        return checker;
    }

    /**
     * Both managers share one memory cache and the executor, and the proxy user manager supplies
     * user 41.
     */
    private TosUpdateChecker newTosUpdateChecker() {
        TokenAuthenticationManager auth = new TokenAuthenticationManager(TOKEN);
        UrlBuilderImpl urlBuilder = new UrlBuilderImpl(server.getBaseUrl(), server.getBaseUrl());
        MemCache memCache = new MemCache(20);
        TosUpdateChecker checker = new TosUpdateChecker();
        PremiumFixture.set(checker, "userManager", userManager);
        PremiumFixture.set(checker, "tosManager", new TosManagerImpl(memCache,
                new TosService(okHttpClient, headers, auth, urlBuilder), executor));
        PremiumFixture.set(checker, "userTosAcceptanceManager", new UserTosAcceptanceManagerImpl(memCache,
                new UserTosAcceptanceService(okHttpClient, headers, auth, urlBuilder), executor));
        return checker;
    }

    /** Stores this app's version status as the server's owner would. */
    private JsonObject storeVersionStatus(int minVersionCode, int latestVersionCode) throws Exception {
        // The app name comes from AppConfig and the platform is android, so the stored status
        // applies to this build; the two codes are the minimum and the latest.
        return post(VersionChecker.VERSION_STATUS_PATH, "{\"app\": \"" + new AppConfig(app).getAppName()
                + "\", \"platform\": \"android\", \"min_version_code\": " + minVersionCode
                + ", \"latest_version_code\": " + latestVersionCode + "}");
    }

    /**
     * This lists user 41's acceptances from the _embedded array in the order the server returns
     * them.
     */
    private JsonArray acceptedVersions() throws Exception {
        Request request = new Request.Builder().url(server.getBaseUrl() + UserTosAcceptanceService.PATH + "?user_id=41")
                .header("Authorization", "Bearer " + TOKEN).build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("_embedded").getAsJsonArray("user_tos_acceptance");
        }
    }

    private JsonObject post(String path, String json) throws Exception {
        return send("POST", path, json);
    }

    /** Stores or changes a resource on the stand-in as another client would. */
    private JsonObject send(String method, String path, String json) throws Exception {
        // This sends any method with a JSON body and the bearer token, and parses the reply as an
        // object whatever its status.
        Request request = new Request.Builder().url(server.getBaseUrl() + path)
                .header("Authorization", "Bearer " + TOKEN)
                .method(method, RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Runs the main thread until a dialog shows. */
    private static AlertDialog awaitDialog() throws InterruptedException {
        // This idles the main looper every 5 ms until a dialog exists, and fails once five seconds
        // have passed.
        long end = System.currentTimeMillis() + 5000;
        while (ShadowAlertDialog.getLatestAlertDialog() == null) {
            assertTrue("no dialog shown", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs the main thread for a while, for checks that should show nothing. */
    private static void settle() throws InterruptedException {
        // This idles the main looper every 5 ms for half a second and then returns, after which
        // callers check that no dialog appeared.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }
}
