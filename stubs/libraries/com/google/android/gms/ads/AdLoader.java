/*
 * Stand-in for the mobile ads library (not served by any registry): AdLoader for native ads.
 * Plain stand-in: fills nothing; every load reports ERROR_CODE_NO_FILL to the ad listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

/**
 * Loads native ads for one ad unit. No ad is ever delivered: the listener hears a no-fill
 * failure on the main thread.
 */
public class AdLoader {

    private final String adUnitId;
    private final AdListener adListener;

    private AdLoader(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    /**
     * Starts a load; may be called from any thread. The listener, if any, then gets
     * onAdFailedToLoad(ERROR_CODE_NO_FILL) on the main thread.
     */
    public void loadAd(PublisherAdRequest request) {
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }

    /**
     * Builds an AdLoader for one ad unit.
     */
    public static class Builder {

        private final String adUnitId;
        private AdListener adListener;

        /** A builder for the ad unit adUnitId. */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /**
         * Asks for custom template ads of templateId. Since nothing is ever filled, the loaded
         * and click listeners are never called.
         */
        public Builder forCustomTemplateAd(String templateId,
                NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener loadedListener, Object clickListener) {
            return this;
        }

        /** Sets the listener that hears load failures. */
        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        /** Sets the native ad options (nothing to apply them to). */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        /** Builds the loader. */
        public AdLoader build() {
            return new AdLoader(adUnitId, adListener);
        }
    }
}
