/*
 * Stand-in for the mobile ads library (not served by any registry): the full-screen ad.
 * Plain stand-in: fills nothing, so it is never loaded and never shown; every load reports
 * ERROR_CODE_NO_FILL.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * A full-screen ad. It keeps its ad unit id and listeners; a load tells the ad listener, on the
 * main thread, that there was no ad to fill it.
 */
public class PublisherInterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private AppEventListener appEventListener;

    /** A full-screen ad with no ad unit id yet. */
    public PublisherInterstitialAd(Context context) {
    }

    /** Returns the ad unit id, or null before one is set. */
    public String getAdUnitId() {
        return adUnitId;
    }

    /** Sets the ad unit id to load from. */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Returns the listener set last, or null. */
    public AdListener getAdListener() {
        return adListener;
    }

    /** Sets the listener of this ad's events. */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Sets the listener of the app events a shown ad sends. */
    public void setAppEventListener(AppEventListener appEventListener) {
        this.appEventListener = appEventListener;
    }

    /** Starts a load; the listener then gets onAdFailedToLoad(ERROR_CODE_NO_FILL) on the main thread. */
    public void loadAd(PublisherAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Whether an ad is ready to show: never, since nothing is filled. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad if one is loaded; none ever is, so nothing happens. */
    public void show() {
    }
}
