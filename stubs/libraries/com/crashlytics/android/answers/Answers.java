/*
 * Stand-in for the crash-reporting platform's event kit (not served by any registry): Answers.
 * Plain stand-in: events are only logged; nothing is kept or sent.
 */
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Event kit: logs the app's custom, sign-up, login and purchase events.
 */
public class Answers extends Kit {

    private static final String TAG = "Answers";

    private static final Answers INSTANCE = new Answers();

    /** Returns the kit the app logs to. */
    public static Answers getInstance() {
        return INSTANCE;
    }

    /** Logs a custom event. */
    public void logCustom(CustomEvent event) {
        Log.d(TAG, "custom " + event);
    }

    /** Logs a sign-up. */
    public void logSignUp(SignUpEvent event) {
        Log.d(TAG, "sign up " + event);
    }

    /** Logs a login. */
    public void logLogin(LoginEvent event) {
        Log.d(TAG, "login " + event);
    }

    /** Logs a purchase. */
    public void logPurchase(PurchaseEvent event) {
        Log.d(TAG, "purchase " + event);
    }
}
