package com.velvadex.android.record;

import android.app.Notification;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Asks for the notification with the given id to be shown, or removed when the notification is
 * null. RecordService answers it by keeping the recording in the foreground.
 */
public class RequestNotificationUpdateEvent extends AbstractEvent {
    private final int notificationId;
    private final Notification notification;

    public RequestNotificationUpdateEvent(int notificationId, Notification notification) {
        this.notificationId = notificationId;
        this.notification = notification;
    }

    public int getNotificationId() {
        return notificationId;
    }

    /** The notification to show, or null to remove it. */
    public Notification getNotification() {
        return notification;
    }

    @Override
    public String getEventName() {
        return "RequestNotificationUpdateEvent";
    }
}
