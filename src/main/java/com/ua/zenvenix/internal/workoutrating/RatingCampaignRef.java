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

    static String lastSegment(String href) {
        if (href == null) {
            return null;
        }
        String path = href;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
