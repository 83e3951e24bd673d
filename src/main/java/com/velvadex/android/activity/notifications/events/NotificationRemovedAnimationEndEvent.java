package com.velvadex.android.activity.notifications.events;

/**
 * Posted by the inbox list once a deleted row's removal animation has ended.
 */
public class NotificationRemovedAnimationEndEvent {
}
