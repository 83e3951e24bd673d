/*
 * Stores two ad-debugging switches in a private SharedPreferences file: whether test ads are used
 * and which test app name to use. Each getter and setter goes through getPreferences, which opens
 * the file lazily from the injected application Context. The context must therefore be injected
 * before any getter or setter is called.
 */
package com.velvadex.android.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Settings to hold preference for ads debugging
 */
@Singleton
public class AdDebugSettingManager {

    public static final String TEST_APP = "TestApp";
    public static final String TEST_APP_1 = "TestApp1";

    private static final String PREF_NAME = "ad_debug_settings";
    private static final String KEY_USE_TEST_ADS = "useTestAds";
    private static final String KEY_TEST_ADS_NAME = "testAdsName";

    @Inject
    @ForApplication
    Context context;

    /**
     * Cached on first use by getPreferences so the file is looked up only once per instance.
     */
    private SharedPreferences sharedPrefs;

    public boolean isUsingTestAds() {
        return getPreferences().getBoolean(KEY_USE_TEST_ADS, false);
    }

    public void setUsingTestAds(boolean usingTestAds) {
        getPreferences()
                .edit()
                .putBoolean(KEY_USE_TEST_ADS, usingTestAds)
                .apply();
    }

    public String getTestAdsName() {
        // Returns TEST_APP when no name has been saved yet.
        return getPreferences().getString(KEY_TEST_ADS_NAME, TEST_APP);
    }

    public void setTestAdsName(String testAdsName) {
        // apply() writes asynchronously, but the in-memory preferences already reflect the new
        // value for later reads.
        getPreferences()
                .edit()
                .putString(KEY_TEST_ADS_NAME, testAdsName)
                .apply();
    }

    /**
     * Needs the context to be injected, otherwise the first call throws a NullPointerException.
     */
    private SharedPreferences getPreferences() {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }

        return sharedPrefs;
    }
}
