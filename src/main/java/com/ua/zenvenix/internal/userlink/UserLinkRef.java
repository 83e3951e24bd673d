package com.ua.zenvenix.internal.userlink;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one device user link.
 */
public class UserLinkRef extends LinkEntityRef<UserLink> {

    public UserLinkRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public UserLinkRef(String href) {
        super(lastSegment(href), href);
    }

}
