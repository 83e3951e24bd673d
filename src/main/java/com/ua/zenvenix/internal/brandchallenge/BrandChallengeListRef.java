package com.ua.zenvenix.internal.brandchallenge;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkListRef;

/**
 * Addresses a page of brand challenges, /v7.1/challenge/.
 */
public class BrandChallengeListRef extends LinkListRef<BrandChallenge> {

    public BrandChallengeListRef(String href) {
        super(href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Builds the href /v7.1/challenge/ with the filters set, in the order set.
     */
    public static class Builder extends BaseReferenceBuilder {

        Builder() {
            super("/v7.1/challenge/");
        }

        /**
         * Only the challenges open to this user.
         */
        public Builder setUserId(String userId) {
            setParam("user", userId);
            return this;
        }

        public BrandChallengeListRef build() {
            return new BrandChallengeListRef(getHref());
        }
    }
}
