package com.ua.zenvenix.internal.promotional;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkListRef;

/**
 * Addresses a page of promotional preferences, filtered by user.
 */
public class PromotionalListRef extends LinkListRef<Promotional> {

    public PromotionalListRef(String href) {
        super(href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Builds the href /v7.1/promotional_preference/ with the filters set, in the order set.
     */
    public static class Builder extends BaseReferenceBuilder {

        Builder() {
            super("/v7.1/promotional_preference/");
        }

        /**
         * Only the preferences of this user.
         */
        public Builder setUserId(String userId) {
            setParam("user", userId);
            return this;
        }

        public PromotionalListRef build() {
            return new PromotionalListRef(getHref());
        }
    }
}
