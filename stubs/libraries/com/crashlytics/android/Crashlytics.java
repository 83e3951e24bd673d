/*
 * Stand-in for the crash-reporting kit (not served by any registry): Crashlytics.
 * Plain stand-in: crash keys and user details are only logged; nothing is kept or sent.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Crash-reporting kit: the details the app sets would go with each crash report.
 */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    /** Sets a boolean crash key. */
    public static void setBool(String key, boolean value) {
        Log.d(TAG, key + "=" + value);
    }

    /** Sets a text crash key. */
    public static void setString(String key, String value) {
        Log.d(TAG, key + "=" + value);
    }

    /** Sets the user's name. */
    public static void setUserName(String name) {
        Log.d(TAG, "user name=" + name);
    }

    /** Sets the user's id. */
    public static void setUserIdentifier(String identifier) {
        Log.d(TAG, "user id=" + identifier);
    }
}
