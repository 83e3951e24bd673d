package com.velvadex.android.checker;

import android.content.Context;

/**
 * For tests in other packages: a FeatureChecker answering from its stored answers, and a way to
 * store the inbox answer as a feature read would.
 */
public final class FeatureCheckerFixture {

    private FeatureCheckerFixture() {
    }

    /** A checker over the app's stored feature answers (no server read). */
    public static FeatureChecker storedAnswers(Context context) {
        FeatureChecker featureChecker = new FeatureChecker();
        featureChecker.context = context;
        return featureChecker;
    }

    /** Stores whether the notification inbox feature is on. */
    public static void setNotificationInbox(Context context, boolean on) {
        context.getSharedPreferences(FeatureChecker.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(FeatureChecker.KEY_NOTIFICATION_INBOX, on).commit();
    }
}
