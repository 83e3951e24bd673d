/*
 * Stand-in for the mobile ads library (not served by any registry): AdListener.
 * Plain stand-in: the ad views and loaders fill nothing, so listeners only ever hear a no-fill
 * failure.
 */
package com.google.android.gms.ads;

/**
 * Receives the events of one ad. Every callback does nothing unless a subclass overrides it.
 */
public abstract class AdListener {

    /** Called when the user returns from an opened ad. */
    public void onAdClosed() {
    }

    /** Called when a load failed; errorCode is one of the AdRequest ERROR_CODE values. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** Called when a click on the ad left the app. */
    public void onAdLeftApplication() {
    }

    /** Called when the ad opened an overlay. */
    public void onAdOpened() {
    }

    /** Called when an ad was received. */
    public void onAdLoaded() {
    }
}
