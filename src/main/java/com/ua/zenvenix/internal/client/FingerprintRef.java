package com.ua.zenvenix.internal.client;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one client fingerprint, /v7.0/client_fingerprint/{id}/.
 */
public class FingerprintRef extends LinkEntityRef<Fingerprint> {

    public FingerprintRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public FingerprintRef(String href) {
        super(lastSegment(href), href);
    }

    /**
     * Starts a reference built from an id.
     */
    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Builds the reference /v7.0/client_fingerprint/{id}/.
     */
    public static class Builder {

        private String id;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public FingerprintRef build() {
            return new FingerprintRef(id, "/v7.0/client_fingerprint/" + id + "/");
        }
    }
}
