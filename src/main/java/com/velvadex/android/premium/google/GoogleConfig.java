package com.velvadex.android.premium.google;

import android.app.Activity;
import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.PremiumProductHelper;
import com.velvadex.android.premium.PremiumProductItem;
import com.velvadex.android.premium.PremiumPurchaseEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import stubs.billing.StoreBillingService;

/**
 * One connection to the store's in-app billing: on connecting it hands the user's verified
 * purchases to the PremiumManager and, for the upgrade screen, the store's products to the
 * PremiumProductHelper; it runs subscription purchases and posts a PremiumPurchaseEvent for each.
 */
public class GoogleConfig {

    private static final String TAG = "GoogleConfig - ";

    /**
     * CONFIG only refreshes what the user owns; BILLING also loads the products for sale.
     */
    public enum ConnectionType {
        CONFIG, BILLING
    }

    /**
     * Hears how a connection ended.
     */
    public interface ConnectionListener {
        void onConnected();

        void onConnectionError();
    }

    @Inject
    @ForApplication
    Context context;
    @Inject PremiumManager premiumManager;
    @Inject PremiumProductHelper productHelper;
    @Inject Provider<PremiumProductItem> premiumProductItemProvider;
    @Inject EventBus eventBus;

    private IabHelper iabHelper;
    private boolean hasRunSetup;

    @Inject
    public GoogleConfig() {
    }

    /**
     * Refreshes the user's purchases, with no one to tell.
     */
    public void connectToPlayServices() {
        connectToPlayServices(null, ConnectionType.CONFIG);
    }

    /**
     * Connects (again) to the billing service and reads the user's purchases, and for BILLING the
     * products for sale; then tells the listener (may be null).
     */
    public void connectToPlayServices(ConnectionListener listener, ConnectionType type) {
        dispose();
        iabHelper = new IabHelper(context, context.getString(R.string.billing_public_key));
        hasRunSetup = true;
        if (!iabHelper.startSetup()) {
            MmfLogger.warn(TAG + "billing setup failed");
            if (listener != null) {
                listener.onConnectionError();
            }
            return;
        }

        IabHelper.Inventory inventory = iabHelper.queryInventory(productHelper.getProductList());
        // The app sells nothing but premium, so any verified purchase is premium.
        premiumManager.updateBillingPurchase(inventory.ownedSkus.isEmpty() ? null : inventory.ownedSkus.get(0));

        if (type == ConnectionType.BILLING) {
            List<PremiumProductItem> items = new ArrayList<PremiumProductItem>();
            for (GoogleProductDetails details : inventory.productDetails) {
                PremiumProductItem item = premiumProductItemProvider.get();
                item.setProductDetails(details);
                items.add(item);
            }
            productHelper.setAvailableProducts(items);
        }

        if (listener != null) {
            listener.onConnected();
        }
    }

    /**
     * Starts buying the subscription. Returns false when not connected or a purchase is running;
     * otherwise a PremiumPurchaseEvent follows with the item (bought), cancelled or errored.
     */
    public boolean purchaseSubscription(Activity activity, final PremiumProductItem item) {
        if (iabHelper == null || !iabHelper.isSetupDone() || item == null) {
            return false;
        }
        return iabHelper.launchPurchaseFlow(activity, item.getSku(), item.getRequestCode(), new IabHelper.PurchaseListener() {
            @Override
            public void onPurchaseFinished(int response, String sku) {
                PremiumPurchaseEvent event = new PremiumPurchaseEvent();
                if (sku != null) {
                    premiumManager.updateBillingPurchase(sku);
                    event.setProductItem(item);
                } else if (response == StoreBillingService.RESULT_USER_CANCELED) {
                    event.setCancelled(true);
                } else {
                    event.setErrored(true);
                }
                eventBus.postAsync(event);
            }
        });
    }

    /**
     * Whether this config has tried to connect.
     */
    public boolean hasRunSetup() {
        return hasRunSetup;
    }

    /**
     * The open connection's helper, or null.
     */
    public IabHelper getIabHelper() {
        return iabHelper;
    }

    /**
     * Closes the connection.
     */
    public void dispose() {
        if (iabHelper != null) {
            iabHelper.dispose();
            iabHelper = null;
        }
    }
}
