/*
 * Stand-in for the crash-reporting platform (not served by any registry): Fabric.
 * Plain stand-in: keeps the set-up instance and logs it; nothing is sent anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * The crash-reporting platform with its kits.
 */
public class Fabric {

    private static final String TAG = "Fabric";

    private static Fabric singleton;

    private final Kit[] kits;
    private final String appIdentifier;

    private Fabric(Kit[] kits, String appIdentifier) {
        this.kits = kits;
        this.appIdentifier = appIdentifier;
    }

    /** Sets up the platform with fabric, once; returns the instance in use. */
    public static synchronized Fabric with(Fabric fabric) {
        if (singleton == null) {
            singleton = fabric;
            Log.d(TAG, "set up with " + fabric.kits.length + " kits for " + fabric.appIdentifier);
        }
        return singleton;
    }

    /**
     * Builds a Fabric instance.
     */
    public static class Builder {

        private Kit[] kits = new Kit[0];
        private String appIdentifier;

        /** A builder for the given context. */
        public Builder(Context context) {
        }

        /** Sets the kits to run. */
        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        /** Sets the app's identifier. */
        public Builder appIdentifier(String appIdentifier) {
            this.appIdentifier = appIdentifier;
            return this;
        }

        /** Builds the instance. */
        public Fabric build() {
            return new Fabric(kits, appIdentifier);
        }
    }
}
