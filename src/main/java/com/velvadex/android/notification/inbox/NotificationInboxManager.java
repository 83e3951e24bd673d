package com.velvadex.android.notification.inbox;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sync.MmfEnqueueSyncEvent;

import io.uacf.inbox.sdk.UacfNotificationSdk;
import io.uacf.inbox.sdk.model.UacfNotification;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * The app's access to the notification inbox (the inbox SDK): lists, counts, state changes and
 * deletes, and what follows when the inbox feature is switched on or off.
 */
@Singleton
public class NotificationInboxManager {

    private static final String TAG = "NotificationInboxManager";
    private static final String PREFS_NAME = "notificationInbox";
    private static final String INBOX_ENABLED = "inboxEnabled";

    @Inject
    Provider<UacfNotificationSdk> notificationSdk;
    @Inject
    FeatureChecker featureChecker;
    @Inject
    EventBus eventBus;
    @Inject
    NotificationsPendingCountCache notificationsPendingCountCache;
    @Inject
    @ForApplication
    Context context;

    @Inject
    public NotificationInboxManager() {
    }

    /**
     * All notifications, newest first, or null when the inbox cannot be read.
     */
    public List<UacfNotification> getAllNotifications() {
        try {
            return notificationSdk.get().getAllNotifications();
        } catch (Exception e) {
            MmfLogger.error(TAG + " unable to read the notifications", e);
            return null;
        }
    }

    /**
     * How many notifications are in any of the given states (PENDING, UNREAD, READ).
     */
    public int getCountForStates(String... states) {
        return notificationSdk.get().getCountForStates(states);
    }

    /**
     * Moves every notification in fromState to toState.
     */
    public void updateNotifications(String fromState, String toState) {
        notificationSdk.get().updateNotifications(fromState, toState);
    }

    /**
     * Sets the state of the notification shown at position of count in the inbox list.
     */
    public void updateNotification(UacfNotification notification, String state, int position, int count) {
        MmfLogger.debug(TAG + " notification " + notification.getEngagementId() + " at " + position
                + " of " + count + " is now " + state);
        notificationSdk.get().updateNotification(notification, state);
    }

    /**
     * Deletes the notification with that engagement id; false when there was none.
     */
    public boolean deleteNotification(String engagementId) {
        return notificationSdk.get().deleteNotification(engagementId);
    }

    /**
     * Called when the features were fetched again. When the inbox feature has just been switched
     * on, a sync fills the inbox; when it has been switched off, the bell's cached count is
     * dropped.
     */
    public void checkInboxStatusChanged() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean enabled = featureChecker.hasNotificationInboxFeature();
        if (prefs.getBoolean(INBOX_ENABLED, false) == enabled) {
            return;
        }
        prefs.edit().putBoolean(INBOX_ENABLED, enabled).apply();
        if (enabled) {
            eventBus.postAsync(new MmfEnqueueSyncEvent());
        } else {
            notificationsPendingCountCache.clearCache();
        }
    }
}
