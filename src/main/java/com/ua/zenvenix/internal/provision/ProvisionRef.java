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
