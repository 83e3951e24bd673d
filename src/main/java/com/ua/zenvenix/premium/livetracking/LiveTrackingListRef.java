package com.ua.zenvenix.premium.livetracking;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkListRef;

/**
 * A reference to a page of live trackings, e.g. a user's active one.
 */
public class LiveTrackingListRef extends LinkListRef<LiveTracking> {

    private LiveTrackingListRef(String href) {
        super(href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /** Builds /v7.1/live_tracking/ with the tracked user and whether the tracking goes on. */
    public static class Builder extends BaseReferenceBuilder {

        Builder() {
            super(LiveTrackingService.PATH);
        }

        public Builder setUser(String userId) {
            setParam("user", userId);
            return this;
        }

        /** Only the trackings that go on now (true) or have ended (false). */
        public Builder setActive(boolean active) {
            setParam("active", String.valueOf(active));
            return this;
        }

        public LiveTrackingListRef build() {
            return new LiveTrackingListRef(getHref());
        }
    }
}
