package com.ua.zenvenix.internal.remoteconnection;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one remote connection, /v7.1/remoteconnectioninternal/{id}/.
 */
public class RemoteConnectionInternalRef extends LinkEntityRef<RemoteConnectionInternal> {

    public RemoteConnectionInternalRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public RemoteConnectionInternalRef(String href) {
        super(lastSegment(href), href);
    }

    /**
     * Starts a reference built from an id.
     */
    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Builds the reference /v7.1/remoteconnectioninternal/{id}/.
     */
    public static class Builder {

        private String id;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public RemoteConnectionInternalRef build() {
            return new RemoteConnectionInternalRef(id, "/v7.1/remoteconnectioninternal/" + id + "/");
        }
    }
}
