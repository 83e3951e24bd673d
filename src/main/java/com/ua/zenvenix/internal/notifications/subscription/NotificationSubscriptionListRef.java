package com.ua.zenvenix.internal.notifications.subscription;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkListRef;

/**
 * Addresses a page of notification subscriptions, filtered by user.
 */
public class NotificationSubscriptionListRef extends LinkListRef<NotificationSubscription> {

    public NotificationSubscriptionListRef(String href) {
        super(href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Builds the href /v7.1/notification/subscription/ with the filters set, in the order set.
     */
    public static class Builder extends BaseReferenceBuilder {

        Builder() {
            super("/v7.1/notification/subscription/");
        }

        /**
         * Only the subscriptions of this user.
         */
        public Builder setUserId(String userId) {
            setParam("user_id", userId);
            return this;
        }

        public NotificationSubscriptionListRef build() {
            return new NotificationSubscriptionListRef(getHref());
        }
    }
}
