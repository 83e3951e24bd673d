/*
 * Stand-in for the mobile ads library (not served by any registry): NativeCustomTemplateAd.
 * Plain stand-in: the types the app names; since nothing is filled, no such ad is ever made.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * A native ad built from a custom template: named assets the app draws itself, reporting its
 * impressions and clicks.
 */
public interface NativeCustomTemplateAd {

    /** Returns the names of the assets this ad has. */
    List<String> getAvailableAssetNames();

    /** Returns the image asset of the given name. */
    Image getImage(String assetName);

    /** Reports that the ad was shown. */
    void recordImpression();

    /** Reports a click on the given asset. */
    void performClick(String assetName);

    /**
     * An image asset.
     */
    interface Image {

        /** Returns the image to draw. */
        Drawable getDrawable();
    }

    /**
     * Receives a loaded custom template ad.
     */
    interface OnCustomTemplateAdLoadedListener {

        /** Called with the ad that was loaded. */
        void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad);
    }
}
