package com.ua.zenvenix.internal.sponsorship;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkListRef;

/**
 * Addresses a page of sponsor campaigns, filtered by user.
 */
public class SponsorCampaignListRef extends LinkListRef<SponsorCampaign> {

    public SponsorCampaignListRef(String href) {
        super(href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Builds the href /v7.1/sponsor/campaign/ with the filters set, in the order set.
     */
    public static class Builder extends BaseReferenceBuilder {

        Builder() {
            super("/v7.1/sponsor/campaign/");
        }

        /**
         * Only the campaigns offered to this user.
         */
        public Builder setUserId(String userId) {
            setParam("user", userId);
            return this;
        }

        public SponsorCampaignListRef build() {
            return new SponsorCampaignListRef(getHref());
        }
    }
}
