/*
 * Stand-in for the mobile ads library (not served by any registry): the banner view.
 * Plain stand-in: draws nothing and fills nothing; every load reports ERROR_CODE_NO_FILL.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/**
 * An empty banner view. It keeps its ad unit id, sizes and listeners; a load tells the ad
 * listener, on the main thread, that there was no ad to fill it.
 */
public class PublisherAdView extends FrameLayout {

    private String adUnitId;
    private AdSize[] adSizes;
    private AdListener adListener;
    private AppEventListener appEventListener;
    private boolean destroyed;

    /** A banner view with no ad unit id yet. */
    public PublisherAdView(Context context) {
        super(context);
    }

    /** Returns the ad unit id, or null before one is set. */
    public String getAdUnitId() {
        return adUnitId;
    }

    /** Sets the ad unit id to load from. */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the sizes the banner accepts. */
    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    /** Returns the listener set last, or null. */
    public AdListener getAdListener() {
        return adListener;
    }

    /** Sets the listener of this banner's events. */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Sets the listener of the app events a shown ad sends. */
    public void setAppEventListener(AppEventListener appEventListener) {
        this.appEventListener = appEventListener;
    }

    /**
     * Starts a load. Unless the view was destroyed, the listener then gets
     * onAdFailedToLoad(ERROR_CODE_NO_FILL) on the main thread.
     */
    public void loadAd(PublisherAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (!destroyed && listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Releases the banner; later loads report nothing. */
    public void destroy() {
        destroyed = true;
        adListener = null;
        appEventListener = null;
    }
}
