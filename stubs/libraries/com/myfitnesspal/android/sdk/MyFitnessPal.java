/*
 * Stand-in for the nutrition partner's sign-in SDK (not served by any registry): MyFitnessPal.
 * Plain stand-in (sign-in): keeps the app's client id; nothing is signed in.
 */
package com.myfitnesspal.android.sdk;

/**
 * The nutrition partner's client for this app.
 */
public class MyFitnessPal {

    private final String clientId;

    /** A client for the app's clientId. */
    public MyFitnessPal(String clientId) {
        this.clientId = clientId;
    }
}
