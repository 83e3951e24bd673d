package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one rating badge.
 */
public class RatingBadgeRef extends LinkEntityRef<RatingBadge> {

    public RatingBadgeRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public RatingBadgeRef(String href) {
        super(lastSegment(href), href);
    }

}
