package com.velvadex.android.config;

import android.content.Context;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;

/**
 * Names the app store the app was installed from, as analytics, ads and the premium status
 * request report it.
 */
public class AppStoreHelper {

    /** Reported when no store installed the app (e.g. a side-loaded or test build). */
    public static final String UNKNOWN_STORE = "unknown";

    @Inject
    @ForApplication
    Context context;

    @Inject
    public AppStoreHelper() {
    }

    /**
     * The installing store's package name, or UNKNOWN_STORE.
     */
    public String getAppStoreName() {
        String installer = null;
        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (IllegalArgumentException e) {
            // The package is not installed (only in tests): no store.
        }
        return installer != null && !installer.isEmpty() ? installer : UNKNOWN_STORE;
    }
}
