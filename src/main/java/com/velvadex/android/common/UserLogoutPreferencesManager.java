/*
 * Gives access to per-user preference groups through the injected application Context.
 * getCountingCaloriesPreferences lazily creates one inner CountingCaloriesPreferences, which reads
 * and writes the Counting_Calories preferences file through the outer context.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.qualevel.ui.AtlasSharedPrefUtil;

import javax.inject.Inject;

public class UserLogoutPreferencesManager {

    @Inject
    @ForApplication
    Context context;

    private CountingCaloriesPreferences countingCaloriesPreferences;

    public CountingCaloriesPreferences getCountingCaloriesPreferences() {
        if (countingCaloriesPreferences == null) {
            countingCaloriesPreferences = new CountingCaloriesPreferences();
        }

        return countingCaloriesPreferences;
    }

    /**
     * A non-static inner class that reads the outer context field, so context must be injected
     * before any of its methods run.
     */
    public class CountingCaloriesPreferences {

        private static final String COUNTING_CALORIES_PREF_NAME = "Counting_Calories";
        private static final String COUNTING_CALORIES_HAS_SEEN_PREF = "hasSeen";

        public boolean hasSeenPrompt() {
            return getPreferences().getBoolean(COUNTING_CALORIES_HAS_SEEN_PREF, false);
        }

        public void sawPrompt() {
            // apply writes to disk asynchronously, but a hasSeenPrompt call right afterwards
            // already reads true from the in-memory preferences.
            getPreferences().edit()
                    .putBoolean(COUNTING_CALORIES_HAS_SEEN_PREF, true)
                    .apply();
        }

        public void clear() {
            // Removes every key in the Counting_Calories file, not just hasSeen, then calls
            // AtlasSharedPrefUtil.removeFirstTimeUser with the same context.
            getPreferences().edit().clear().apply();
            AtlasSharedPrefUtil.removeFirstTimeUser(context);
        }

        private SharedPreferences getPreferences() {
            return context.getSharedPreferences(COUNTING_CALORIES_PREF_NAME, Context.MODE_PRIVATE);
        }

    }
}
