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
