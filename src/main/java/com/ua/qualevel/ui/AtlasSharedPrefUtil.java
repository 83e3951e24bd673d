/*
 * Reads and writes two boolean flags, first-time user and mute audio, in one app-private
 * SharedPreferences file. Every write uses apply, which updates memory at once and saves to disk
 * in the background.
 */
package com.ua.qualevel.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class AtlasSharedPrefUtil {

    public static final String ATLAS_SHARED_PREFS = "atlasSharedPreferences";
    public static final String ATLAS_FIRST_TIME_USER = "atlasFirstTimeUser";
    public static final String ATLAS_MUTE_AUDIO = "atlasMuteAudio";

    private static SharedPreferences getSharedPrefs(Context context) {
        return context.getSharedPreferences(ATLAS_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isFirstTimeUser(Context context) {
        SharedPreferences prefs = getSharedPrefs(context);

        // A missing key reads as true, so a fresh install counts as a first-time user until
        // setFirstTimeUser stores false.
        return prefs.getBoolean(ATLAS_FIRST_TIME_USER, true); //default true
    }

    public static void setFirstTimeUser(Context context, boolean isNewUser) {
        SharedPreferences prefs = getSharedPrefs(context);
        prefs.edit().putBoolean(ATLAS_FIRST_TIME_USER, isNewUser).apply();
    }

    public static void removeFirstTimeUser(Context context) {
        SharedPreferences prefs = getSharedPrefs(context);
        // Removing the key makes isFirstTimeUser report true again through its default.
        prefs.edit().remove(ATLAS_FIRST_TIME_USER).apply();
    }

    public static void setMuteOption(Context context, boolean mute) {
        SharedPreferences prefs = getSharedPrefs(context);
        prefs.edit().putBoolean(ATLAS_MUTE_AUDIO, mute).apply();
    }

    public static boolean getMuteOption(Context context) {
        SharedPreferences prefs = getSharedPrefs(context);
        return prefs.getBoolean(ATLAS_MUTE_AUDIO, false);//Default to false
    }

}
