/*
 * Displays one ad slot as a FrameLayout. The slot shows either a DFP banner, requested together
 * with an interstitial through PublisherAdController, or a local premium-upgrade image. Callers
 * set the screen name, size, extras and position through chained setters, optionally call register
 * so failures retry, and then call requestAd. The view stays hidden until the banner listener
 * reports a load. A failed load schedules a message on MyRefreshHandler, which calls requestAd
 * again, so every retry rebuilds both ad views. App events named campaign_config are parsed and
 * posted to the EventBus. unregister drops any pending retry.
 */
package com.velvadex.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.AdOfferEmailEvent;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.PremiumUpgradeFragment;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class AdView extends FrameLayout {

    private static final String DFP_KEY_CAMPAIGN_CONFIG = "campaign_config";
    private static final int RETRY_HANDLER_ID = 1;

    private static final int FAILED_NO_AD_RETRY_MS = 3000; // max of 20 per min
    private static final int FAILED_OTHER_RETRY_MS = 10000; // max of 6 per min

    @Inject
    PremiumManager premiumManager;
    @Inject
    PublisherAdController publisherAdController;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    EventBus eventBus;
    @Inject
    EcommManager ecommManager;

    private PublisherAdView adView;
    private PublisherInterstitialAd interstitialView;

    /**
     * These defaults are sentinel values that updateLayoutParams passes through specially instead
     * of converting from dp.
     */
    private int adWidth = AdSize.FULL_WIDTH;
    private int adHeight = AdSize.AUTO_HEIGHT;

    private String adScreenName;
    private AdExtras adExtras;
    private AdPosition adPosition;
    /**
     * Null until register() is called. While it is null, startRetryTimer does nothing, so failed
     * loads are never retried.
     */
    private MyRefreshHandler refreshHandler;

    @Inject
    public AdView(@ForActivity Context context) {
        super(context);
        setBackgroundResource(R.color.bannerAdBackground);
    }

    public AdView setAdSize(int adWidth, int adHeight) {
        this.adWidth = adWidth;
        this.adHeight = adHeight;

        return this;
    }

    public AdView setAdScreenName(String adScreenName) {
        this.adScreenName = adScreenName;
        return this;
    }

    public AdView setAdExtras(AdExtras adExtras) {
        this.adExtras = adExtras;
        return this;
    }

    public AdView setAdPosition(AdPosition adPosition) {
        this.adPosition = adPosition;
        return this;
    }

    /**
     * Register for retry requests.
     */
    public AdView register() {
        // Repeated calls keep the existing handler, so retries are never duplicated.
        if (refreshHandler == null) {
            refreshHandler = new MyRefreshHandler(this);
        }

        return this;
    }

    /**
     * Unregister retry requests.
     */
    public AdView unregister() {
        if (refreshHandler != null) {
            // Removing queued messages first means a retry already scheduled will not fire after
            // unregistering.
            refreshHandler.removeMessages(RETRY_HANDLER_ID);
            refreshHandler = null;
        }

        return this;
    }

    public void requestAd() {
        // The view is hidden up front. It stays hidden when there is no screen name or
        // PremiumManager says ads should not be shown, and otherwise it becomes visible on image
        // display or banner load.
        setVisibility(View.GONE);

        if (adScreenName == null || !premiumManager.showAds()) {
            return;
        }

        // Tears down any previous banner and its pending controller request before a new one is
        // built.
        cancel();

        // A positive resource id means a local premium image is shown, and no network ad is
        // requested at all.
        if (adExtras != null && adExtras.getResourceId() > 0) {

            // Show the 'Premium Potential Ad'
            ImageView premiumPotentialImage = new ImageView(getContext());
            premiumPotentialImage.setImageResource(adExtras.getResourceId());
            premiumPotentialImage.setAdjustViewBounds(true);
            // Tapping the image opens the premium upgrade screen through HostActivity.
            premiumPotentialImage.setOnClickListener(new PremiumTest7ClickListener());

            removeAllViews();
            addView(premiumPotentialImage);

            setVisibility(View.VISIBLE);

        } else {

            // A fresh interstitial is created on every request and handed to the controller
            // together with the banner.
            interstitialView = new PublisherInterstitialAd(getContext());
            interstitialView.setAppEventListener(new MyAppEventListener());
            interstitialView.setAdListener(new MyInterstitialAdListener());

            // Sets this view's pixel size before the banner is added.
            updateLayoutParams();

            // create/recreate the view
            adView = new PublisherAdView(getContext());
            adView.setAppEventListener(new MyAppEventListener());
            adView.setAdListener(new MyBannerAdListener());
            adView.setAdSizes(new AdSize(adWidth, adHeight));

            removeAllViews();
            addView(adView);

            // The controller performs the actual loading. Results arrive through the listeners
            // attached above.
            publisherAdController.requestAd(adScreenName, adExtras, adView, adPosition, interstitialView);
        }
    }

    /**
     * Does nothing when no banner exists. Otherwise it cancels the controller's request, then
     * detaches and destroys the banner.
     */
    public void cancel() {
        if (adView != null) {
            publisherAdController.cancelAdRequest();
            removeView(adView);
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Converts the dp settings to pixels. For example, adWidth 320 on a density of 2.0 gives 640
     * px. FULL_WIDTH uses the full screen width in pixels, and AUTO_HEIGHT is passed through
     * unchanged as the height.
     */
    private void updateLayoutParams() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width;
        if (adWidth == AdSize.FULL_WIDTH) {
            width = metrics.widthPixels;
        } else {
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adWidth, metrics);
        }

        int height;
        if (adHeight == AdSize.AUTO_HEIGHT) {
            height = AdSize.AUTO_HEIGHT;
        } else {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adHeight, metrics);
        }

        setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    private void startRetryTimer(int retryMs) {
        if (refreshHandler != null) {
            // Clearing queued messages first keeps at most one retry pending. After two quick
            // failures, only the later delay applies.
            refreshHandler.removeMessages(RETRY_HANDLER_ID);
            refreshHandler.sendEmptyMessageDelayed(RETRY_HANDLER_ID, retryMs);
        }
    }

    private class PremiumTest7ClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            ecommManager.click("Premium_Potential_Ad_View");

            // Assumes the view's Context is a HostActivity, so any other Context makes this cast
            // throw ClassCastException.
            HostActivity hostActivity = (HostActivity) getContext();
            hostActivity.show(PremiumUpgradeFragment.class, PremiumUpgradeFragment.createArgs(false, false), false);
        }
    }

    private static class MyRefreshHandler extends Handler {
        /**
         * A weak reference keeps a delayed message from holding the view in memory. If the view
         * has been collected, the message is ignored.
         */
        private final WeakReference<AdView> view;

        private MyRefreshHandler(AdView view) {
            this.view = new WeakReference<AdView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            AdView adView = view.get();
            if (adView != null) {
                adView.requestAd();
            }
        }
    }

    private class MyAppEventListener implements AppEventListener {
        @Override
        public void onAppEvent(String name, String info) {
            // Only campaign_config events are handled. The info JSON becomes an OfferConfigModel
            // that is posted asynchronously, and malformed JSON is logged and dropped.
            if (DFP_KEY_CAMPAIGN_CONFIG.equals(name)) {
                Gson gson = new Gson();
                try {
                    OfferConfigModel offerConfigModel = gson.fromJson(info, OfferConfigModel.class);
                    eventBus.postAsync(new AdOfferEmailEvent(offerConfigModel));
                } catch (JsonSyntaxException jse) {
                    MmfLogger.error("Unable to parse ad callback json", jse);
                }
            }
        }
    }

    private class MyInterstitialAdListener extends AdListener {

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            // The interstitial is shown as soon as it loads, with no further trigger.
            if (interstitialView.isLoaded()) {
                interstitialView.show();
            } else {
                MmfLogger.debug("MyInterstitialAdListener onAdLoaded() fired before it was loaded. This should never happen.");
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.MEDIA,
                    "Interstitial Ad Opened", adScreenName, AdView.class.getName());
        }
    }

    private class MyBannerAdListener extends AdListener {

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // This is the only place the banner path makes the view visible.
            setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.MEDIA,
                    "Ad Banner Clicked", adScreenName, AdView.class.getName());
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // The retry is skipped silently if the view is not registered.
            super.onAdFailedToLoad(errorCode);

            // retry sooner when there was simply no ad to fill
            if (errorCode == PublisherAdRequest.ERROR_CODE_NO_FILL) {
                startRetryTimer(FAILED_NO_AD_RETRY_MS);
            } else {
                startRetryTimer(FAILED_OTHER_RETRY_MS);
            }
        }
    }
}
