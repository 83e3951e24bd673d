package com.ua.zenvenix.internal.usergoal;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one user goal, /v7.1/user_goal/{id}/.
 */
public class UserGoalRef extends LinkEntityRef<UserGoal> {

    public UserGoalRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public UserGoalRef(String href) {
        super(lastSegment(href), href);
    }

    /**
     * Starts a reference built from an id.
     */
    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Builds the reference /v7.1/user_goal/{id}/.
     */
    public static class Builder {

        private String id;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public UserGoalRef build() {
            return new UserGoalRef(id, "/v7.1/user_goal/" + id + "/");
        }
    }
}
