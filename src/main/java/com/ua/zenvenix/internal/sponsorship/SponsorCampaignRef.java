package com.ua.zenvenix.internal.sponsorship;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one sponsor campaign, /v7.1/sponsor/campaign/{id}/.
 */
public class SponsorCampaignRef extends LinkEntityRef<SponsorCampaign> {

    public SponsorCampaignRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public SponsorCampaignRef(String href) {
        super(lastSegment(href), href);
    }

}
