/*
 * Connects to billing on each start and closes it on each stop, so googleConfig is non-null only
 * in between; purchase clicks and returned activity results check it before use. On connecting,
 * the listener refills the list on the UI thread from the products that GoogleConfig stored in
 * productHelper. A tap starts a purchase; its outcome comes back as a PremiumPurchaseEvent, which
 * the handler hears only while the screen is started.
 */
package com.velvadex.android.premium;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.premium.google.GoogleConfig;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Developer tool for in-app billing: connects to the billing service while started, lists the
 * products the store offers (the test SKUs included in non-release builds) with their prices,
 * and buys the one tapped. Shows whether the user holds a premium purchase and each purchase's
 * outcome.
 */
public class ProductFragment extends BaseFragment {

    /**
     * A GoogleConfig is taken from the provider on each start rather than held for the fragment's
     * lifetime.
     */
    @Inject Provider<GoogleConfig> googleConfigProvider;
    @Inject PremiumManager premiumManager;
    @Inject PremiumProductHelper productHelper;

    private GoogleConfig googleConfig;
    private TextView statusText;
    private ArrayAdapter<String> adapter;
    /**
     * Kept in the same order as the adapter's strings, so a clicked list position indexes straight
     * into this list; showProducts clears and refills both together.
     */
    private final List<PremiumProductItem> products = new ArrayList<>();
    /**
     * One instance, so the unregister in onStopSafe matches the register in onStartSafe.
     */
    private final PurchaseEventHandler purchaseHandler = new PurchaseEventHandler();

    @Override
    public String getAnalyticsKey() {
        return "Debug_Iab";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.productToolTitle);

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        statusText = new TextView(getActivity());
        content.addView(statusText);
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyProductClickListener());
        // Height 0 with weight 1 makes the list fill the space left below the status text.
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return content;
    }

    @Override
    public void onStartSafe() {
        eventBus.register(purchaseHandler);
        showStatus();
        if (premiumManager.isBillingSupported()) {
            googleConfig = googleConfigProvider.get();
            // connectToPlayServices first disposes any earlier connection and reads the user's
            // purchases, which updates the billing SKU in PremiumManager; BILLING also stores the
            // products for sale in productHelper before the listener is called.
            googleConfig.connectToPlayServices(new MyConnectionListener(), GoogleConfig.ConnectionType.BILLING);
        } else {
            statusText.setText(R.string.productToolUnsupported);
        }
    }

    @Override
    public void onStopSafe() {
        // Disposing drops a running purchase, so its listener never fires; nulling it makes later
        // clicks report that no purchase started.
        if (googleConfig != null) {
            googleConfig.dispose();
            googleConfig = null;
        }
        eventBus.unregister(purchaseHandler);
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // IabHelper ends the pending purchase as cancelled when the request code matches its
        // pending one and ignores other codes.
        if (googleConfig != null && googleConfig.getIabHelper() != null) {
            googleConfig.getIabHelper().handleActivityResult(requestCode, resultCode, data);
        }
    }

    private void showStatus() {
        // Reflects isPremiumPurchase only (server status or verified SKU), so a plus build or the
        // FREE override does not change it.
        statusText.setText(getString(R.string.productToolStatus,
                getString(premiumManager.isPremiumPurchase() ? R.string.on : R.string.off)));
    }

    private void showProducts() {
        products.clear();
        adapter.clear();
        for (PremiumProductItem item : productHelper.getAvailableProducts()) {
            products.add(item);
            adapter.add(getString(R.string.productToolItem, item.getSku(), item.getPrice(), item.getCurrencyCode()));
        }
        adapter.notifyDataSetChanged();
    }

    private class MyConnectionListener implements GoogleConfig.ConnectionListener {
        @Override
        public void onConnected() {
            runOnUiThreadSafe(new Runnable() {
                @Override
                public void run() {
                    // Status is shown again because connecting may have just stored or cleared the
                    // purchased SKU.
                    showStatus();
                    showProducts();
                }
            });
        }

        @Override
        public void onConnectionError() {
            runOnUiThreadSafe(new Runnable() {
                @Override
                public void run() {
                    statusText.setText(R.string.productToolConnectFailed);
                }
            });
        }
    }

    private class MyProductClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // purchaseSubscription returns false when setup failed or another purchase is still
            // pending, and either case shows the not-started message.
            if (googleConfig == null || !googleConfig.purchaseSubscription(getHostActivity(), products.get(position))) {
                statusText.setText(R.string.productToolNotStarted);
            }
        }
    }

    /**
     * Registered between start and stop only.
     */
    private class PurchaseEventHandler {
        @Subscribe
        public void onPremiumPurchaseEvent(final PremiumPurchaseEvent event) {
            runOnUiThreadSafe(new Runnable() {
                @Override
                public void run() {
                    // A bought item takes precedence, then cancellation; anything else counts as
                    // an error.
                    if (event.hasProductItem()) {
                        statusText.setText(getString(R.string.productToolBought, event.getProductItem().getSku()));
                    } else if (event.isCancelled()) {
                        statusText.setText(R.string.productToolCancelled);
                    } else {
                        statusText.setText(R.string.productToolErrored);
                    }
                }
            });
        }
    }
}
