package com.ua.zenvenix.internal.provision;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one device provision.
 */
public class ProvisionRef extends LinkEntityRef<Provision> {

    public ProvisionRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public ProvisionRef(String href) {
        super(lastSegment(href), href);
    }

}
