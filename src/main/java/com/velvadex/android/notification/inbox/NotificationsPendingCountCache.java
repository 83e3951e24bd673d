package com.velvadex.android.notification.inbox;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The last known number of PENDING inbox notifications, kept in preferences so the bell shows it
 * at once on the next start.
 */
@Singleton
public class NotificationsPendingCountCache {

    private static final String PREFS_NAME = "notificationsPendingCount";
    private static final String PENDING_COUNT = "pendingCount";

    private final SharedPreferences prefs;

    @Inject
    public NotificationsPendingCountCache(@ForApplication Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The cached count; 0 when none is cached.
     */
    public int getPendingCount() {
        return prefs.getInt(PENDING_COUNT, 0);
    }

    public void setPendingCount(int pendingCount) {
        prefs.edit().putInt(PENDING_COUNT, pendingCount).apply();
    }

    /**
     * Forgets the count, e.g. when the user logs out.
     */
    public void clearCache() {
        prefs.edit().remove(PENDING_COUNT).apply();
    }
}
