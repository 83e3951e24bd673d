/*
 * Stand-in for the audience measurement library (not served by any registry): comScore.
 * Plain stand-in: nothing is measured or sent, so the settings are not kept.
 */
package com.comscore.analytics;

import android.content.Context;

/**
 * Audience measurement set-up.
 */
public final class comScore {

    private comScore() {
    }

    /** Sets the app's context. */
    public static void setAppContext(Context context) {
    }

    /** Sets the customer id. */
    public static void setCustomerC2(String customerId) {
    }

    /** Sets the publisher secret. */
    public static void setPublisherSecret(String publisherSecret) {
    }
}
