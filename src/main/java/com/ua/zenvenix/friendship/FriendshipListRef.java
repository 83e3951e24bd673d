package com.ua.zenvenix.friendship;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkListRef;

/**
 * A reference to a page of friendships, e.g. a user's active ones.
 */
public class FriendshipListRef extends LinkListRef<Friendship> {

    private FriendshipListRef(String href) {
        super(href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /** Builds /v7.1/friendship/ with the requesting user and the status. */
    public static class Builder extends BaseReferenceBuilder {

        Builder() {
            super(FriendshipService.PATH);
        }

        /** The user who asked for the friendships; the friends are on the other side. */
        public Builder setFromUser(String userId) {
            setParam("from_user", userId);
            return this;
        }

        public Builder setStatus(FriendshipStatus status) {
            setParam("status", status.name().toLowerCase());
            return this;
        }

        public FriendshipListRef build() {
            return new FriendshipListRef(getHref());
        }
    }
}
