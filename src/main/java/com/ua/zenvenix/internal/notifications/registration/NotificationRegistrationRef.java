package com.ua.zenvenix.internal.notifications.registration;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one notification registration, /v7.1/notification/registration/{id}/.
 */
public class NotificationRegistrationRef extends LinkEntityRef<NotificationRegistration> {

    public NotificationRegistrationRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public NotificationRegistrationRef(String href) {
        super(lastSegment(href), href);
    }

}
