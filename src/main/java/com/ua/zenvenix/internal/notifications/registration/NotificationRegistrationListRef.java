package com.ua.zenvenix.internal.notifications.registration;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkListRef;

/**
 * Addresses a page of notification registrations, filtered by user.
 */
public class NotificationRegistrationListRef extends LinkListRef<NotificationRegistration> {

    public NotificationRegistrationListRef(String href) {
        super(href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Builds the href /v7.1/notification/registration/ with the filters set, in the order set.
     */
    public static class Builder extends BaseReferenceBuilder {

        Builder() {
            super("/v7.1/notification/registration/");
        }

        /**
         * Only the registrations of this user.
         */
        public Builder setUserId(String userId) {
            setParam("user_id", userId);
            return this;
        }

        public NotificationRegistrationListRef build() {
            return new NotificationRegistrationListRef(getHref());
        }
    }
}
