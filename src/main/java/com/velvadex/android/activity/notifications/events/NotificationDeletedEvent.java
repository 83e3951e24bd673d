package com.velvadex.android.activity.notifications.events;

import io.uacf.inbox.sdk.model.UacfNotification;

/**
 * Posted by the inbox list when a notification row is deleted.
 */
public class NotificationDeletedEvent {
    private final UacfNotification notification;
    private final int position;

    public NotificationDeletedEvent(UacfNotification notification, int position) {
        this.notification = notification;
        this.position = position;
    }

    public UacfNotification getNotificationToDelete() {
        return notification;
    }

    /** The notification's position in the inbox list. */
    public int getPosition() {
        return position;
    }
}
