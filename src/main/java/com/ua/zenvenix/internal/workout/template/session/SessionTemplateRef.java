package com.ua.zenvenix.internal.workout.template.session;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one session template, /v7.1/session_template/{id}/.
 */
public class SessionTemplateRef extends LinkEntityRef<SessionTemplate> {

    public SessionTemplateRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public SessionTemplateRef(String href) {
        super(lastSegment(href), href);
    }

    /**
     * Starts a reference built from an id.
     */
    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Builds the reference /v7.1/session_template/{id}/.
     */
    public static class Builder {

        private String id;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public SessionTemplateRef build() {
            return new SessionTemplateRef(id, "/v7.1/session_template/" + id + "/");
        }
    }
}
