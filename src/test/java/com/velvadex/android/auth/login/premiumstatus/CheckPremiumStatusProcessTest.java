/*
 * Checks that CheckPremiumStatusProcess and PremiumChecker turn the premium status an ApiServer
 * holds for a token into PremiumManager's premium, ad and sponsor answers. PremiumFixture supplies
 * the wired manager, URL builder, auth and user manager; setUp points its URLs at a server that
 * accepts only "user-token". The status is applied after process returns, so tests poll with
 * waitFor, or sleep for a fixed time when the expected result is no change.
 */
package com.velvadex.android.auth.login.premiumstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.velvadex.android.checker.PremiumChecker;
import com.velvadex.android.premium.PremiumFixture;
import com.velvadex.android.premium.PremiumManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import javax.inject.Provider;

import stubs.server.ApiServer;

/**
 * Job 14: the premium status the server holds for the signed-in user decides premium and ads.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckPremiumStatusProcessTest {

    private ApiServer server;
    private PremiumFixture fixture;
    private PremiumManager premiumManager;

    @Before
    public void setUp() throws Exception {
        // Only "user-token" is accepted, and refusedRequestKeepsTheStoredStatus depends on other
        // tokens being refused.
        server = new ApiServer("user-token"::equals).start();
        fixture = new PremiumFixture();
        fixture.urlBuilder.setApiUrl(server.getBaseUrl());
        fixture.urlBuilder.setWebUrl(server.getBaseUrl());
        premiumManager = fixture.premiumManager;
        // Billing is turned on before any check runs.
        premiumManager.enableBilling();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void serverStatusDecidesPremiumAndAds() throws Exception {
        // Before any status is read, the user is not premium and sees ads.
        assertFalse(premiumManager.isPremiumFeatureEnabled());
        assertTrue(premiumManager.showAds());

        JsonObject status = new JsonObject();
        status.addProperty("is_premium", true);
        status.addProperty("ad_auth_key", "key;1");
        status.addProperty("sponsor_id", "sponsor-7");
        server.setPremiumStatus("user-token", status);
        fixture.newCheckPremiumStatusProcess().process();
        // This waits, for up to five seconds, until the process has stored the status.
        waitFor(premiumManager::isPremiumFeatureEnabled);

        assertTrue(premiumManager.isPremiumPurchase());
        assertFalse(premiumManager.showAds());
        assertEquals("key;1", premiumManager.getAdAuthKey());
        assertEquals("sponsor-7", premiumManager.getPremiumSponsorId());

        // The subscription ends: the next check takes premium away and brings the ads back.
        server.setPremiumStatus("user-token", new JsonObject());
        // An empty status object is read as neither premium nor ad-free, so premium and the ad key
        // go away and ads come back.
        fixture.newCheckPremiumStatusProcess().process();
        waitFor(premiumManager::showAds);
        assertFalse(premiumManager.isPremiumFeatureEnabled());
        assertNull(premiumManager.getAdAuthKey());
    }

    @Test
    public void adFreeAccountWithoutPremiumSeesNoAds() throws Exception {
        JsonObject status = new JsonObject();
        status.addProperty("is_ad_free", true);
        server.setPremiumStatus("user-token", status);
        fixture.newCheckPremiumStatusProcess().process();
        waitFor(premiumManager::isAdFreeUser);

        assertFalse(premiumManager.showAds());
        assertFalse(premiumManager.isPremiumFeatureEnabled());
        assertFalse(premiumManager.isPremiumPurchase());
    }

    @Test
    public void refusedRequestKeepsTheStoredStatus() throws Exception {
        JsonObject status = new JsonObject();
        status.addProperty("is_premium", true);
        server.setPremiumStatus("user-token", status);
        fixture.newCheckPremiumStatusProcess().process();
        waitFor(premiumManager::isPremiumFeatureEnabled);

        // A token the server does not know gets 401: the status stays as it was.
        fixture.auth.token = "expired-token";
        // With the server's status emptied, a successful request would turn premium off, so
        // premium staying on shows the refused request changed nothing.
        server.setPremiumStatus("user-token", new JsonObject());
        fixture.newCheckPremiumStatusProcess().process();
        // When no change is expected there is no condition to poll, so a fixed sleep gives the
        // process time to finish.
        Thread.sleep(300);
        assertTrue(premiumManager.isPremiumFeatureEnabled());
    }

    @Test
    public void hostReadyCheckAsksOnlyForASignedInUser() throws Exception {
        JsonObject status = new JsonObject();
        status.addProperty("is_premium", true);
        server.setPremiumStatus("user-token", status);
        PremiumChecker checker = new PremiumChecker();
        // The checker is wired with the fixture's user manager and a provider that builds a new
        // process on each get.
        PremiumFixture.set(checker, "userManager", fixture.userManager);
        PremiumFixture.set(checker, "checkPremiumStatusProcessProvider",
                (Provider<CheckPremiumStatusProcess>) fixture::newCheckPremiumStatusProcess);

        // With signedIn false, the check must leave premium off even though the server holds a
        // premium status.
        fixture.signedIn = false;
        checker.check();
        Thread.sleep(300);
        assertFalse(premiumManager.isPremiumFeatureEnabled());

        fixture.signedIn = true;
        checker.check();
        waitFor(premiumManager::isPremiumFeatureEnabled);
    }

    /**
     * This polls the condition on the test thread every 10 ms and throws AssertionError once five
     * seconds have passed.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }
}
