package com.ua.zenvenix.internal.notifications.subscription;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one notification subscription, /v7.1/notification/subscription/{id}/.
 */
public class NotificationSubscriptionRef extends LinkEntityRef<NotificationSubscription> {

    public NotificationSubscriptionRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public NotificationSubscriptionRef(String href) {
        super(lastSegment(href), href);
    }

}
