/*
 * Drives GoogleConfig through a full billing connection against StoreBillingService and checks
 * what reaches the event bus and the premium manager. Each test seeds the store singleton with
 * products, owned purchases or a billing-support flag, builds a config from PremiumFixture, and
 * connects with a listener that flips one slot of connected. For purchases it idles the main
 * looper so the result is delivered before asserting. Purchase outcomes are read from the
 * PremiumPurchaseEvent list filled by the subscriber registered in setUp.
 */
package com.velvadex.android.premium.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.squareup.otto.Subscribe;
import com.velvadex.android.premium.PremiumFixture;
import com.velvadex.android.premium.PremiumProductItem;
import com.velvadex.android.premium.PremiumPurchaseEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubs.billing.StoreBillingService;

/**
 * In-app billing against the store stand-in: unpaid unless a test says otherwise, and no purchase
 * passes the signature check (the app has no key).
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleConfigTest {

    private PremiumFixture fixture;
    private final List<PremiumPurchaseEvent> events = new ArrayList<>();
    /**
     * Slot 0 is set by onConnected and slot 1 by onConnectionError, so a test can tell which
     * callback ran and whether both did.
     */
    private final boolean[] connected = new boolean[2];

    @Before
    public void setUp() {
        fixture = new PremiumFixture();
        fixture.premiumManager.enableBilling();
        // Anonymous subscriber collects every PremiumPurchaseEvent posted on the fixture's bus, in
        // order, so tests can count and inspect outcomes.
        fixture.eventBus.register(new Object() {
            @Subscribe
            public void onPurchase(PremiumPurchaseEvent event) {
                events.add(event);
            }
        });
    }

    @Test
    public void unpaidStoreSellsButEveryPurchaseIsCancelled() {
        String monthSku = fixture.productHelper.getMonthId();
        StoreBillingService.getInstance().addProduct(monthSku,
                "{'productId':'" + monthSku + "','price':'$2.99','description':'Premium monthly','type':'subs'}");
        GoogleConfig config = fixture.newGoogleConfig();
        config.connectToPlayServices(listener(), GoogleConfig.ConnectionType.BILLING);
        // Checked right after the call returns, so in this setup the connection and its setup
        // complete before connectToPlayServices returns.
        assertTrue(connected[0]);
        assertTrue(config.hasRunSetup());

        PremiumProductItem month = fixture.productHelper.getMonthProductItem();
        assertNotNull(month);
        assertEquals(PremiumProductItem.Type.MONTH, month.getType());
        assertEquals("$2.99", month.getPrice());
        // The store does not sell a yearly plan here, so the screen would show its load error.
        assertNull(fixture.productHelper.getYearProductItem());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(config.purchaseSubscription(activity, month));
        // The purchase outcome is only posted once queued main-looper work runs; without this
        // idle, events would still be empty.
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        assertTrue(events.get(0).isCancelled());
        assertFalse(events.get(0).hasProductItem());
        assertFalse(fixture.premiumManager.isPremiumFeatureEnabled());
        assertTrue(fixture.premiumManager.showAds());

        // Once disposed there is no connection to buy through.
        config.dispose();
        // The same item that was accepted before now gets false, so the refusal comes from the
        // disposed connection and not from the product.
        assertFalse(config.purchaseSubscription(activity, month));
    }

    @Test
    public void purchasesWithoutAValidSignatureGrantNothing() {
        String yearSku = fixture.productHelper.getYearId();
        StoreBillingService store = StoreBillingService.getInstance();
        store.addProduct(yearSku, "{'productId':'" + yearSku + "','price':'$29.99','type':'subs'}");
        String data = "{\"productId\":\"" + yearSku + "\",\"purchaseState\":0}";
        // The same purchase data is both already owned and returned by the next purchase flow,
        // with the same signature string in both, so neither the restore at connect nor the new
        // purchase passes verification.
        store.addOwnedPurchase(data, "c2lnbmF0dXJl");
        store.setNextPurchase(new StoreBillingService.Purchase(StoreBillingService.RESULT_OK, data, "c2lnbmF0dXJl"));

        GoogleConfig config = fixture.newGoogleConfig();
        config.connectToPlayServices(listener(), GoogleConfig.ConnectionType.BILLING);
        // The owned purchase loaded during connect did not mark the user premium.
        assertFalse(fixture.premiumManager.isPremiumPurchase());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(config.purchaseSubscription(activity, fixture.productHelper.getYearProductItem()));
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        // Here the result is an error rather than a cancel, unlike the unpaid-store test, and it
        // still carries no product.
        assertTrue(events.get(0).isErrored());
        assertFalse(events.get(0).hasProductItem());
        assertFalse(fixture.premiumManager.isPremiumFeatureEnabled());
    }

    @Test
    public void storeWithoutBillingFailsTheConnection() {
        // Reports billing as unsupported before connecting; the listener then gets only the error
        // callback, and the helper's setup stays incomplete.
        StoreBillingService.getInstance().setBillingSupported(false);
        GoogleConfig config = fixture.newGoogleConfig();
        config.connectToPlayServices(listener(), GoogleConfig.ConnectionType.CONFIG);
        assertFalse(connected[0]);
        assertTrue(connected[1]);
        assertFalse(config.getIabHelper().isSetupDone());
    }

    private GoogleConfig.ConnectionListener listener() {
        return new GoogleConfig.ConnectionListener() {
            @Override
            public void onConnected() {
                connected[0] = true;
            }

            @Override
            public void onConnectionError() {
                connected[1] = true;
            }
        };
    }
}
