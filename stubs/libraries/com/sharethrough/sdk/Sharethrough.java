/*
 * Stand-in for the native ads SDK (not served by any registry): Sharethrough.
 * Plain stand-in (ads): fills nothing; a status listener is told there are no ads to show.
 */
package com.sharethrough.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Native ads for one placement. No ad is ever filled.
 */
public class Sharethrough {

    private final String placementKey;
    private OnStatusChangeListener onStatusChangeListener;

    /** Ads for the placement placementKey; the stand-in makes no use of the option flag. */
    public Sharethrough(Context context, String placementKey, boolean option) {
        this.placementKey = placementKey;
    }

    /** Sets the listener of ad status; it is then told, on the main thread, that no ads are there. */
    public void setOnStatusChangeListener(final OnStatusChangeListener listener) {
        onStatusChangeListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onStatusChangeListener == listener && listener != null) {
                listener.noAdsToShow();
            }
        });
    }

    /**
     * Receives changes in whether ads are there to show.
     */
    public interface OnStatusChangeListener {

        /** Called when new ads are there to show. */
        void newAdsToShow();

        /** Called when no ads are there to show. */
        void noAdsToShow();
    }
}
