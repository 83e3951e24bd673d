package com.ua.zenvenix.internal.gcm;

import android.os.Bundle;

/**
 * A push message received from GCM: the extras of its intent.
 */
public class GcmMessage {

    private final Bundle extras;

    private GcmMessage(Bundle extras) {
        this.extras = extras;
    }

    /**
     * The message's data, as GCM delivered it.
     */
    public Bundle getExtras() {
        return extras;
    }

    /**
     * Builds a message from the extras of a GCM intent; the extras are copied.
     */
    public static class Builder {

        private final Bundle extras;

        public Builder(Bundle extras) {
            this.extras = new Bundle(extras);
        }

        public GcmMessage build() {
            return new GcmMessage(extras);
        }
    }
}
