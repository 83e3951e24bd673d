package com.velvadex.android.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.velvadex.android.dal.user.PremiumStatusTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The premium rules: the upgrade nag, the build's flavor and the developer override.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumManagerTest {

    private PremiumFixture fixture;
    private PremiumManager premiumManager;

    @Before
    public void setUp() {
        fixture = new PremiumFixture();
        premiumManager = fixture.premiumManager;
        premiumManager.enableBilling();
        premiumManager.init();
    }

    @Test
    public void nagComesAWeekAfterTheLastOneUntilTurnedOff() {
        // Not on the first start, nor six days later.
        assertFalse(premiumManager.shouldShowUpgradeNag());
        lastNagDaysAgo(6);
        assertFalse(premiumManager.shouldShowUpgradeNag());

        lastNagDaysAgo(8);
        assertTrue(premiumManager.shouldShowUpgradeNag());
        // Shown: the next one is a week away.
        assertFalse(premiumManager.shouldShowUpgradeNag());

        // Not for a signed-out user, nor without billing.
        lastNagDaysAgo(8);
        fixture.signedIn = false;
        assertFalse(premiumManager.shouldShowUpgradeNag());
        fixture.signedIn = true;
        premiumManager.disableBilling();
        assertFalse(premiumManager.shouldShowUpgradeNag());
        premiumManager.enableBilling();

        premiumManager.disableNag();
        assertFalse(premiumManager.shouldShowUpgradeNag());
    }

    @Test
    public void premiumUsersAreNotNagged() {
        lastNagDaysAgo(30);
        premiumManager.updatePremiumStatus(new Gson().fromJson("{\"is_premium\":true}", PremiumStatusTO.class));
        assertFalse(premiumManager.shouldShowUpgradeNag());
    }

    @Test
    public void freeFlavorNeedsAPremiumInput() {
        // This build is not a "plus" edition: without premium status, purchase or override it
        // shows ads.
        assertFalse(fixture.appConfig.getAppType().isPlusApp());
        assertFalse(premiumManager.isPremiumFeatureEnabled());
        assertTrue(premiumManager.showAds());
    }

    @Test
    public void developerOverrideOnlyTakesPremiumAwayAndPremiumChangesAreAnnounced() {
        List<PremiumUpgradeEvent> events = new ArrayList<>();
        fixture.eventBus.register(new Object() {
            @Subscribe
            public void onUpgrade(PremiumUpgradeEvent event) {
                events.add(event);
            }
        });

        // An override an older developer screen stored as "PREMIUM" grants nothing.
        fixture.app.getSharedPreferences("premiumManager", Context.MODE_PRIVATE).edit()
                .putString("devOverride", "PREMIUM").commit();
        assertFalse(premiumManager.isPremiumFeatureEnabled());
        assertTrue(premiumManager.showAds());

        // The server's premium does not beat a FREE override; NONE gives it back.
        premiumManager.updatePremiumStatus(new Gson().fromJson("{\"is_premium\":true}", PremiumStatusTO.class));
        premiumManager.setDevOverride(PremiumManager.DevOverride.FREE);
        assertFalse(premiumManager.isPremiumFeatureEnabled());
        assertTrue(premiumManager.isPremiumPurchase());
        premiumManager.setDevOverride(PremiumManager.DevOverride.NONE);
        assertTrue(premiumManager.isPremiumFeatureEnabled());
        assertEquals(PremiumManager.DevOverride.NONE, premiumManager.getDevOverride());

        // Announced on each switch of premium (on, off, on), not on changes that keep it.
        ShadowLooper.idleMainLooper();
        assertEquals(3, events.size());
    }

    private void lastNagDaysAgo(int days) {
        fixture.app.getSharedPreferences("premiumManager", Context.MODE_PRIVATE).edit()
                .putLong("lastNagTime", System.currentTimeMillis() - days * 24L * 60 * 60 * 1000).commit();
    }
}
