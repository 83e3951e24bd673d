package com.velvadex.android.activity.notifications.events;

import io.uacf.inbox.sdk.model.UacfNotification;

/**
 * Posted by the inbox list when a notification row is tapped.
 */
public class NotificationClickedEvent {
    private final UacfNotification notification;
    private final int position;

    public NotificationClickedEvent(UacfNotification notification, int position) {
        this.notification = notification;
        this.position = position;
    }

    public UacfNotification getNotificationClicked() {
        return notification;
    }

    /** The notification's position in the inbox list. */
    public int getPosition() {
        return position;
    }
}
