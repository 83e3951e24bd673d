package com.ua.zenvenix.internal.promotional;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one promotional preference, /v7.1/promotional_preference/{id}/.
 */
public class PromotionalRef extends LinkEntityRef<Promotional> {

    public PromotionalRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public PromotionalRef(String href) {
        super(lastSegment(href), href);
    }

    /**
     * Starts a reference built from an id.
     */
    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Builds the reference /v7.1/promotional_preference/{id}/.
     */
    public static class Builder {

        private String id;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public PromotionalRef build() {
            return new PromotionalRef(id, "/v7.1/promotional_preference/" + id + "/");
        }
    }
}
