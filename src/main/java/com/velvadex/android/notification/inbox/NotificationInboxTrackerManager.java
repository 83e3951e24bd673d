package com.velvadex.android.notification.inbox;

import com.velvadex.android.analytics.AnalyticsManager;

import io.uacf.inbox.sdk.model.UacfNotification;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Reports what the user does in the notification inbox to analytics.
 */
public class NotificationInboxTrackerManager {

    /**
     * What happened to a notification in the inbox.
     */
    public enum EventType {
        CLICKED,
        DELETED
    }

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    public NotificationInboxTrackerManager() {
    }

    /**
     * The inbox was opened from the given screen.
     */
    public void trackViewNotificationInbox(String screenName) {
        analyticsManager.trackViewNotificationInbox(new HashMap<String, Object>(), screenName);
    }

    /**
     * A notification at the given list position was clicked or deleted; it is labelled by its
     * engagement id.
     */
    public void trackNotificationInboxEvent(UacfNotification notification, int position, EventType eventType) {
        HashMap<String, Object> dimensions = new HashMap<>();
        dimensions.put("notification-engagement-id", notification.getEngagementId());
        dimensions.put("notification-state", notification.getState());
        dimensions.put("notification-position", position);
        String screenName = getClass().getName();
        if (eventType == EventType.CLICKED) {
            analyticsManager.trackNotificationInboxClick(dimensions, notification.getEngagementId(), screenName);
        } else {
            analyticsManager.trackNotificationInboxDeleted(dimensions, notification.getEngagementId(), screenName);
        }
    }
}
