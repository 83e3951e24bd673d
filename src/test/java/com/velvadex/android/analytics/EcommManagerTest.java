/*
 * Runs EcommManager through the premium purchase funnel and checks both of its outputs: text logs
 * recorded by an AnalyticsCache and events posted on an EventBus. setUp registers one subscriber
 * that appends each of the four e-commerce event types to busEvents, and builds the cache on the
 * same bus. The logs arrive asynchronously, so the tests wait for the expected count before
 * checking log order and content. They then check the bus events in the same order. Products are
 * built from store JSON, so their prices arrive in micros.
 */
package com.velvadex.android.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.velvadex.android.analytics.event.EcommCheckoutEvent;
import com.velvadex.android.analytics.event.EcommClickEvent;
import com.velvadex.android.analytics.event.EcommPurchaseEvent;
import com.velvadex.android.analytics.event.EcommViewEvent;
import com.velvadex.android.common.AnalyticsCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumProductHelper;
import com.velvadex.android.premium.PremiumProductItem;
import com.velvadex.android.premium.google.GoogleProductDetails;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The e-commerce funnel reaches the data layer (recorded in AnalyticsCache) and the bus. */
@RunWith(RobolectricTestRunner.class)
public class EcommManagerTest {

    private EcommManager ecommManager;
    private AnalyticsCache analyticsCache;
    /**
     * Filled by the subscriber in setUp; its order is the order in which events reached the bus.
     */
    private final List<Object> busEvents = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MmfLogger.init(app);
        EventBus eventBus = new EventBus();
        // The subscriber has one method for each e-commerce event type, so other types posted on
        // the bus are not recorded.
        eventBus.register(new Object() {
            @Subscribe
            public void onView(EcommViewEvent event) {
                busEvents.add(event);
            }

            @Subscribe
            public void onClick(EcommClickEvent event) {
                busEvents.add(event);
            }

            @Subscribe
            public void onCheckout(EcommCheckoutEvent event) {
                busEvents.add(event);
            }

            @Subscribe
            public void onPurchase(EcommPurchaseEvent event) {
                busEvents.add(event);
            }
        });
        // The cache gets the same bus the manager posts to.
        analyticsCache = new AnalyticsCache(eventBus);
        ecommManager = new EcommManager();
        ecommManager.eventBus = eventBus;
        ecommManager.context = app;
        ecommManager.analyticsCache = analyticsCache;
    }

    /** A store product from the billing service's JSON, as the premium screen holds it. */
    private static PremiumProductItem product(final Application app, String sku, String priceInMicros) {
        // price_amount_micros is in millionths of the currency unit: 4990000 gives 4.99 and
        // 29990000 gives 29.99 in the logs below.
        GoogleProductDetails details = new Gson().fromJson("{\"productId\": \"" + sku
                + "\", \"price\": \"$\", \"price_amount_micros\": \"" + priceInMicros + "\"}",
                GoogleProductDetails.class);
        // An anonymous subclass, so the instance initializer can set the inherited context field
        // before the details are attached.
        PremiumProductItem item = new PremiumProductItem() {
            {
                context = app;
            }
        };
        item.setProductDetails(details);
        return item;
    }

    private List<AnalyticsCache.Log> awaitLogs(int count) throws InterruptedException {
        // Polls every 5 ms for up to five seconds; on timeout it falls through to the assert,
        // which fails on the shorter count.
        long end = System.currentTimeMillis() + 5000;
        while (analyticsCache.getLogs().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // Runs whatever was posted to the main looper, then asserts the exact count, so an extra
        // push fails too.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, analyticsCache.getLogs().size());
        return analyticsCache.getLogs();
    }

    @Test
    public void funnelFromViewToPurchaseIsPushedInOrder() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PremiumProductItem month = product(app, "app.iab.month", "4990000");
        PremiumProductItem year = product(app, "app.iab.annual", "29990000");

        // Both products go into one view log, whose text holds both prices and the variant MONTH.
        ecommManager.view(month, year);
        // precheckout and checkout become checkout steps 1 and 2, both in the logs and in the bus
        // events.
        ecommManager.precheckout(month);
        ecommManager.checkout(month);
        // The month product is passed twice, so revenue is 4.99 + 4.99 = 9.98.
        ecommManager.purchase("order-1", month, month);

        List<AnalyticsCache.Log> logs = awaitLogs(4);
        assertTrue(logs.get(0).getLog(), logs.get(0).getLog().startsWith("product-view: {detail="));
        assertTrue(logs.get(0).getLog(), logs.get(0).getLog().contains("price=4.99"));
        assertTrue(logs.get(0).getLog(), logs.get(0).getLog().contains("price=29.99"));
        assertTrue(logs.get(0).getLog(), logs.get(0).getLog().contains("variant=MONTH"));
        assertTrue(logs.get(1).getLog(), logs.get(1).getLog().startsWith("checkout-step-1: "));
        assertTrue(logs.get(1).getLog(), logs.get(1).getLog().contains("step=1"));
        assertTrue(logs.get(2).getLog(), logs.get(2).getLog().contains("step=2"));
        assertTrue(logs.get(3).getLog(), logs.get(3).getLog().startsWith("purchase: "));
        assertTrue(logs.get(3).getLog(), logs.get(3).getLog().contains("revenue=9.98"));
        assertTrue(logs.get(3).getLog(), logs.get(3).getLog().contains("id=order-1"));
        // Every push must have been logged as successful, not only recorded.
        for (AnalyticsCache.Log log : logs) {
            assertTrue(log.isSuccessful());
        }

        assertEquals(4, busEvents.size());
        assertTrue(busEvents.get(0) instanceof EcommViewEvent);
        assertEquals(1, ((EcommCheckoutEvent) busEvents.get(1)).getStep());
        assertEquals(2, ((EcommCheckoutEvent) busEvents.get(2)).getStep());
        assertTrue(busEvents.get(3) instanceof EcommPurchaseEvent);
    }

    @Test
    public void clickBeforeTheStoreProductsAreKnownPushesNothing() throws InterruptedException {
        // A fresh helper knows no store products, which is the case under test.
        ecommManager.premiumProductHelper = new PremiumProductHelper();
        ecommManager.click("Settings");
        // Pushes run in call order, so the view's push is the first one only if the click
        // queued none.
        ecommManager.view(product(RuntimeEnvironment.getApplication(), "app.iab.month", "4990000"));

        // awaitLogs asserts a count of exactly one after idling the main looper, so a late push
        // from the click would also fail here.
        List<AnalyticsCache.Log> logs = awaitLogs(1);
        assertTrue(logs.get(0).getLog(), logs.get(0).getLog().startsWith("product-view: "));
        assertEquals(1, busEvents.size());
        assertTrue(busEvents.get(0) instanceof EcommViewEvent);
    }
}
