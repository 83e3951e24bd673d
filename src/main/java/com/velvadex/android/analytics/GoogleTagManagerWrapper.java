package com.velvadex.android.analytics;

import android.content.Context;

import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's access to the tag manager: its container (values such as ad units, and function-call
 * tags) and the data layer that screen views, events, exceptions and transactions are pushed to.
 */
@Singleton
public class GoogleTagManagerWrapper {

    private static final String TAG = "GoogleTagManagerWrapper";

    private final Context context;
    private Container container;
    private boolean debug = false;

    @Inject
    public GoogleTagManagerWrapper(@ForApplication Context context) {
        this.context = context;
    }

    /**
     * Opens the container, registers the function-call tag handlers by function name and puts
     * the tracking id into the data layer for the tags; with debug every push is logged.
     */
    public synchronized void initializeContainer(Context context, String containerId, String trackingId,
                                                 Map<String, Container.FunctionCallTagCallback> functionCallbacks,
                                                 boolean debug) {
        this.debug = debug;
        container = TagManager.getInstance(context).openContainer(containerId);
        for (Map.Entry<String, Container.FunctionCallTagCallback> entry : functionCallbacks.entrySet()) {
            container.registerFunctionCallTagCallback(entry.getKey(), entry.getValue());
        }
        push(DataLayer.mapOf("ua-tracking-id", trackingId));
    }

    /**
     * The container's value for key; null before the container is loaded.
     */
    public synchronized String getString(String key) {
        return container != null ? container.getString(key) : null;
    }

    /**
     * Pushes the values into the data layer.
     */
    public void push(Map<String, Object> values) {
        if (debug) {
            MmfLogger.debug(TAG + " push " + values);
        }
        TagManager.getInstance(context).getDataLayer().push(values);
    }

    /**
     * A screen view: the screen's name and the class showing it.
     */
    public void screen(String screenName, String viewClass) {
        push(DataLayer.mapOf("event", "screen-view", "screen-name", screenName, "activity", viewClass));
    }

    /**
     * An error, and whether it ended the app.
     */
    public void exception(String description, boolean fatal) {
        push(DataLayer.mapOf("event", "exception", "exception-description", description,
                "exception-fatal", fatal));
    }

    /**
     * A completed purchase of quantity items of sku at price each.
     */
    public void transaction(String affiliation, String sku, Integer quantity, Double price,
                            String paymentMethod, String currency, String screenName) {
        push(DataLayer.mapOf(
                "event", "transaction",
                "transaction-affiliation", affiliation,
                "transaction-sku", sku,
                "transaction-quantity", quantity,
                "transaction-price", price,
                "transaction-total", price * quantity,
                "transaction-payment-method", paymentMethod,
                "transaction-currency", currency,
                "activity", screenName));
    }
}
