/*
 * Stand-in for the mobile ads library (not served by any registry): PublisherAdRequest.
 * Plain stand-in: nothing is ever sent, so the targeting the app adds is dropped.
 */
package com.google.android.gms.ads.doubleclick;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

import java.util.Date;

/**
 * One ad request with its targeting.
 */
public final class PublisherAdRequest {

    /** The request succeeded but no ad was there to fill it. */
    public static final int ERROR_CODE_NO_FILL = AdRequest.ERROR_CODE_NO_FILL;

    private PublisherAdRequest() {
    }

    /**
     * Collects targeting for a request. The values are not kept: no request ever leaves the app.
     */
    public static final class Builder {

        /** Sets the user's location. */
        public Builder setLocation(Location location) {
            return this;
        }

        /** Sets the user's birthday. */
        public Builder setBirthday(Date birthday) {
            return this;
        }

        /** Sets the user's gender (1 male, 2 female). */
        public Builder setGender(int gender) {
            return this;
        }

        /** Adds a targeting keyword. */
        public Builder addKeyword(String keyword) {
            return this;
        }

        /** Adds extras for the given mediation adapter. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        /** Builds the request. */
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
