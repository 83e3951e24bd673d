/*
 * Builds ecommerce data-layer pushes for the premium purchase flow: promotion impressions, product
 * views, product clicks, add-to-cart, two checkout steps and purchases. Each public method turns
 * its arguments into nested DataLayer maps, queues a push Runnable on a single-thread executor and
 * posts a matching event on the EventBus. The queued Runnable writes to the Google Tag Manager
 * data layer and records the outcome in AnalyticsCache as a success or a failure. The injected
 * fields must be set before any method is called, since both the methods and the queued pushes use
 * them.
 */
package com.velvadex.android.analytics;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.velvadex.android.analytics.event.EcommCartEvent;
import com.velvadex.android.analytics.event.EcommCheckoutEvent;
import com.velvadex.android.analytics.event.EcommClickEvent;
import com.velvadex.android.analytics.event.EcommPromoEvent;
import com.velvadex.android.analytics.event.EcommPurchaseEvent;
import com.velvadex.android.analytics.event.EcommViewEvent;
import com.velvadex.android.common.AnalyticsCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumProductHelper;
import com.velvadex.android.premium.PremiumProductItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Manager responsible for ecommerce analytics.
 */
@Singleton
public class EcommManager
{
    private static final String TAG = "EcommManager";

    /**
     * Key under which every ecommerce payload is nested; push also resets it to an empty string
     * before each push, and AnalyticsCache records use it.
     */
    private static final String ECOMM_KEY = "ecommerce";
    private static final String EVENT_KEY = "event";
    private static final String PROMO_VIEW_KEY = "promoView";
    private static final String PRODUCT_VIEW_KEY = "product-view";
    private static final String PRODUCT_CLICK_KEY = "product-click";
    private static final String ADD_TO_CART_KEY = "add-to-cart";
    private static final String PRECHECKOUT_KEY = "checkout-step-1";
    private static final String CHECKOUT_KEY = "checkout-step-2";
    private static final String PURCHASE_KEY = "purchase";

    @Inject
    EventBus eventBus;
    @Inject
    PremiumProductHelper premiumProductHelper;
    @ForApplication
    @Inject
    Context context;
    @Inject
    AnalyticsCache analyticsCache;

    /**
     * Single worker thread, so pushes run off the caller's thread, one at a time and in the order
     * the methods were called. The EventBus post in each method happens at once on the caller's
     * thread, so it may arrive before the push runs.
     */
    private Executor executor;

    @Inject
    public EcommManager()
    {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Sends one promotion, built from the position id and name, with promoView used both as the
     * event name and as the key inside the ecommerce object.
     */
    public void impression(String positionId, String positionName)
    {
        List<Object> products = new ArrayList<>();
        products.add(DataLayer.mapOf("id", positionId, "name", positionName));
        executor.execute(
                push(
                        DataLayer.mapOf(
                                EVENT_KEY, PROMO_VIEW_KEY,
                                ECOMM_KEY, DataLayer.mapOf(PROMO_VIEW_KEY, DataLayer.mapOf("promotions", products))
                        )
                )
        );
        eventBus.postAsync(new EcommPromoEvent());
    }

    /**
     * Prices come in micros as strings and are divided by one million: "990000" becomes 0.99 and
     * is sent as the string "0.99". A price that does not parse throws here, on the caller's
     * thread, before anything is queued or posted. With no items, an empty products list is still
     * pushed.
     */
    public void view(PremiumProductItem... PremiumProductItems)
    {
        List<Object> products = new ArrayList<>();
        for (PremiumProductItem item : PremiumProductItems) {
            products.add(DataLayer.mapOf(
                    "name", item.getDisplayName(),
                    "id", item.getSku(),
                    "price", String.valueOf(Double.parseDouble(item.getPriceInMicros()) / 1e6),
                    "variant", item.getType()
            ));
        }
        executor.execute(
                push(
                        DataLayer.mapOf(
                                EVENT_KEY, PRODUCT_VIEW_KEY,
                                ECOMM_KEY, DataLayer.mapOf("detail", DataLayer.mapOf("products", products))
                        )
                )
        );
        eventBus.postAsync(new EcommViewEvent());
    }

    public void click(String list)
    {
        // Until the helper has its product list, the click is only counted as a failed
        // product-click custom event in Answers and logged as a warning; no data-layer push or bus
        // event happens.
        if (premiumProductHelper.getAvailableProducts() == null) {
            Answers.getInstance().logCustom(
                    new CustomEvent(TAG)
                            .putCustomAttribute("list", list)
                            .putCustomAttribute(PRODUCT_CLICK_KEY, String.valueOf(false)));
            MmfLogger.warn(TAG
                    + " unable to send click because premium product helper hasn't set the available products.");
            return;
        }
        List<Object> products = new ArrayList<>();
        // Every available product is listed, with name and id but no price, not just the one
        // clicked; the list argument names where the click came from.
        for (PremiumProductItem item : premiumProductHelper.getAvailableProducts()) {
            products.add(DataLayer.mapOf(
                    "name", item.getDisplayName(),
                    "id", item.getSku()
            ));
        }
        executor.execute(
                push(
                        DataLayer.mapOf(
                                EVENT_KEY, PRODUCT_CLICK_KEY,
                                ECOMM_KEY, DataLayer.mapOf("click", DataLayer.mapOf("actionField", DataLayer.mapOf("list", list), "products", products))
                        )
                )
        );
        eventBus.postAsync(new EcommClickEvent());
    }

    /**
     * Same product mapping as view(), nested under "add" for the add-to-cart event.
     */
    public void cart(PremiumProductItem... PremiumProductItems)
    {
        List<Object> products = new ArrayList<>();
        for (PremiumProductItem item : PremiumProductItems) {
            products.add(DataLayer.mapOf(
                    "name", item.getDisplayName(),
                    "id", item.getSku(),
                    "price", String.valueOf(Double.parseDouble(item.getPriceInMicros()) / 1e6),
                    "variant", item.getType()
            ));
        }
        executor.execute(
                push(
                        DataLayer.mapOf(
                                EVENT_KEY, ADD_TO_CART_KEY,
                                ECOMM_KEY, DataLayer.mapOf("add", DataLayer.mapOf("products", products))
                        )
                )
        );
        eventBus.postAsync(new EcommCartEvent());
    }

    /**
     * The step number is set both in actionField and in the posted EcommCheckoutEvent, so the two
     * must be changed together.
     */
    public void precheckout(PremiumProductItem... PremiumProductItems)
    {
        List<Object> products = new ArrayList<>();
        for (PremiumProductItem item : PremiumProductItems) {
            products.add(DataLayer.mapOf(
                    "name", item.getDisplayName(),
                    "id", item.getSku(),
                    "price", String.valueOf(Double.parseDouble(item.getPriceInMicros()) / 1e6),
                    "variant", item.getType()
            ));
        }
        executor.execute(
                push(
                        DataLayer.mapOf(
                                EVENT_KEY, PRECHECKOUT_KEY,
                                ECOMM_KEY, DataLayer.mapOf("checkout", DataLayer.mapOf("actionField", DataLayer.mapOf("step", 1), "products", products))
                        )
                )
        );
        eventBus.postAsync(new EcommCheckoutEvent(1));
    }

    /**
     * Step 2 of checkout, laid out like precheckout() but with step 2 in both places.
     */
    public void checkout(PremiumProductItem... PremiumProductItems)
    {
        List<Object> products = new ArrayList<>();
        for (PremiumProductItem item : PremiumProductItems) {
            products.add(DataLayer.mapOf(
                    "name", item.getDisplayName(),
                    "id", item.getSku(),
                    "price", String.valueOf(Double.parseDouble(item.getPriceInMicros()) / 1e6),
                    "variant", item.getType()
            ));
        }
        executor.execute(
                push(
                        DataLayer.mapOf(
                                EVENT_KEY, CHECKOUT_KEY,
                                ECOMM_KEY, DataLayer.mapOf("checkout", DataLayer.mapOf("actionField", DataLayer.mapOf("step", 2), "products", products))
                        )
                )
        );
        eventBus.postAsync(new EcommCheckoutEvent(2));
    }

    /**
     * Revenue is the sum of the converted prices: items of "1000000" and "2500000" micros give 1.0
     * + 2.5 = 3.5, sent as "3.5". Tax and shipping are always sent as "0.00", and the
     * transactionId goes into actionField unchanged.
     */
    public void purchase(String transactionId, PremiumProductItem... PremiumProductItems)
    {
        double revenue = 0d;
        List<Object> products = new ArrayList<>();
        for (PremiumProductItem item : PremiumProductItems) {
            double price = Double.parseDouble(item.getPriceInMicros()) / 1e6;
            products.add(DataLayer.mapOf(
                    "name", item.getDisplayName(),
                    "id", item.getSku(),
                    "price", String.valueOf(price),
                    "variant", item.getType()
            ));
            revenue += price;
        }
        executor.execute(
                push(
                        DataLayer.mapOf(
                                EVENT_KEY, PURCHASE_KEY,
                                ECOMM_KEY, DataLayer.mapOf(
                                        "purchase", DataLayer.mapOf(
                                                "actionField", DataLayer.mapOf(
                                                        "id", transactionId,
                                                        "revenue", String.valueOf(revenue),
                                                        "tax", "0.00",
                                                        "shipping", "0.00"),
                                                "products", products
                                        )
                                )
                        )
                )
        );
        eventBus.postAsync(new EcommPurchaseEvent());
    }

    /**
     * Runnables built here run on the executor, and the TagManager data layer is looked up with
     * the application context each time a push runs.
     */
    private Runnable push(final Map<String, Object> data)
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
                try {
                    // Resetting the ecommerce key first stops the data layer from merging values
                    // left from an earlier push, such as old products, into this one.
                    dataLayer.push(DataLayer.mapOf(ECOMM_KEY, ""));
                    dataLayer.push(data);
                    MmfLogger.debug(TAG + " data=" + data.toString());
                    // Success is recorded only after both pushes return. Any exception from either
                    // push or from the logging is caught, logged and recorded as a failure with
                    // the same data, so it never escapes the worker thread.
                    analyticsCache.success(EVENT_KEY, ECOMM_KEY, data);
                } catch (Exception e) {
                    MmfLogger.error(TAG + " unable to push ecomm event to data layer", e);
                    analyticsCache.failure(EVENT_KEY, ECOMM_KEY, data);
                }
            }
        };
    }
}
