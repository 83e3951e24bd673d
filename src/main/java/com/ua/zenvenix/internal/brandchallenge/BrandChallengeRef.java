package com.ua.zenvenix.internal.brandchallenge;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one brand challenge.
 */
public class BrandChallengeRef extends LinkEntityRef<BrandChallenge> {

    public BrandChallengeRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public BrandChallengeRef(String href) {
        super(lastSegment(href), href);
    }

}
