/*
 * Checks that FeatureChecker reads the feature list for the current user from the API server and
 * bases its feature answers on it. ManagerApiTestBase supplies the server, HTTP client, headers,
 * auth and executor. setUp adds a user manager proxy for user 41 and a network-only feature
 * manager, and wires them into the checker with the app context and an event bus. Each successful
 * read posts a FeatureCheckerRetrieveEvent, counted in retrieved, which the tests wait on while
 * idling the main looper.
 */
package com.velvadex.android.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.squareup.otto.Subscribe;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.FeatureCheckerRetrieveEvent;
import com.velvadex.android.premium.PremiumFixture;
import com.ua.zenvenix.ManagerApiTestBase;
import com.ua.zenvenix.internal.feature.FeatureListJsonParser;
import com.ua.zenvenix.internal.feature.FeatureManager;
import com.ua.zenvenix.internal.feature.FeatureManagerImpl;
import com.ua.zenvenix.internal.feature.FeatureService;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.UserRef;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

/**
 * Job 3, host-ready checks: the features the API stand-in holds for the user decide what the
 * feature checker answers.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureCheckerTest extends ManagerApiTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final EventBus eventBus = new EventBus();
    /**
     * This counts FeatureCheckerRetrieveEvents received; a refused read leaves it unchanged, as
     * the failed-read test shows.
     */
    private int retrieved;
    private FeatureChecker checker;

    @Before
    public void setUp() {
        MmfLogger.init(app);
        // The proxy answers isAuthenticated with true and getCurrentUserRef with user 41; any
        // other method throws UnsupportedOperationException, so a test fails if the checker uses
        // more of UserManager.
        UserManager userManager = (UserManager) Proxy.newProxyInstance(UserManager.class.getClassLoader(),
                new Class<?>[]{UserManager.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isAuthenticated":
                            return true;
                        case "getCurrentUserRef":
                            return UserRef.getBuilder().setId("41").build();
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
        checker = new FeatureChecker();
        PremiumFixture.set(checker, "context", app);
        PremiumFixture.set(checker, "featureManager", newFeatureManager());
        PremiumFixture.set(checker, "userManager", userManager);
        PremiumFixture.set(checker, "eventBus", eventBus);
        // Registering on the bus lets onFeaturesRetrieved count each retrieve event.
        eventBus.register(this);
    }

    @Subscribe
    public void onFeaturesRetrieved(FeatureCheckerRetrieveEvent event) {
        retrieved++;
    }

    @Test
    public void featuresFetchedDecideTheAnswers() throws Exception {
        // The features are posted to the server as another client would post them; only entries
        // whose user is 41 belong to the checked user.
        post("/api/0.1/feature/", "{\"name\": \"weather\", \"user\": \"41\"}");
        post("/api/0.1/feature/", "{\"name\": \"notification_inbox\", \"user\": \"41\"}");
        // Another user's switch is not this user's.
        post("/api/0.1/feature/", "{\"name\": \"gps_reset\", \"user\": \"42\"}");

        checker.check();
        awaitRetrieved(1);
        assertTrue(checker.hasWeatherFeature());
        assertTrue(checker.hasNotificationInboxFeature());
        assertFalse(checker.hasGpsResetFeature());
        // A feature that was never posted answers false.
        assertFalse(checker.hasPremiumMenuUpgradeColorFeature());
    }

    @Test
    public void failedReadKeepsTheAnswersAndLogoutForgetsThem() throws Exception {
        post("/api/0.1/feature/", "{\"name\": \"gps_reset\", \"user\": \"41\"}");
        checker.check();
        awaitRetrieved(1);
        assertTrue(checker.hasGpsResetFeature());

        // The server refuses the token: nothing changes and nothing is posted.
        auth.token = "expired-token";
        // A read with a refused token fails; after waiting and idling, the count stays at 1 and
        // the earlier answer stays true.
        checker.check();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, retrieved);
        assertTrue(checker.hasGpsResetFeature());

        // clear drops the stored answers, so the feature reads false again.
        checker.clear();
        assertFalse(checker.hasGpsResetFeature());
    }

    /**
     * This idles the main looper between polls so events posted there are delivered, and fails
     * once five seconds have passed.
     */
    private void awaitRetrieved(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (retrieved < count) {
            assertTrue("no FeatureCheckerRetrieveEvent", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /** The feature manager as the app's provider builds it (network only). */
    private FeatureManager newFeatureManager() {
        // The service calls the API server with the base class's headers and auth; the manager
        // gets networkOnly() settings, its two other arguments null, and the shared executor.
        FeatureService service = new FeatureService(okHttpClient, headers, auth,
                new UrlBuilderInternalImpl(server.getBaseUrl(), server.getBaseUrl()), new FeatureListJsonParser());
        return new FeatureManagerImpl(networkOnly(), null, null, service, executor);
    }
}
