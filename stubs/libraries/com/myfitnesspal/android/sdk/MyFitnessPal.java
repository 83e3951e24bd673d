/*
 * Stand-in for the nutrition partner's sign-in SDK (not served by any registry): MyFitnessPal.
 * Plain stand-in (sign-in): keeps the app's client id; its sign-in signs nobody in.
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

    /**
     * Starts the partner's sign-in, which answers the activity under requestCode with a granted
     * token. The stand-in signs nobody in: no sign-in starts and no answer comes.
     */
    public void authorize(android.app.Activity activity, int requestCode) {
    }
}
