package com.velvadex.android.activity.login;

/**
 * The login screens {@link TourFragment} hosts, one at a time, and moves between.
 */
public enum TourChild {
    LOGIN,
    FORGOT_PASSWORD,
    COMPLETE_ACCOUNT,
    PERSONALIZE,
    CONNECTIONS
}
