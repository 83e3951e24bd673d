/*
 * Stand-in for the mobile ads library (not served by any registry): NativeAdOptions.
 * Plain stand-in: the app only builds the default options.
 */
package com.google.android.gms.ads.formats;

/**
 * Options of a native ad load.
 */
public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    /**
     * Builds the options.
     */
    public static final class Builder {

        /** Builds the default options. */
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
