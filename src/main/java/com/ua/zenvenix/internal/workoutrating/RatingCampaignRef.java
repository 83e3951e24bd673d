package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one rating campaign, /v7.0/rating_campaign/{id}/.
 */
public class RatingCampaignRef extends LinkEntityRef<RatingCampaign> {

    public RatingCampaignRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public RatingCampaignRef(String href) {
        super(lastSegment(href), href);
    }

}
