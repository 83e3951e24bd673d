package com.ua.zenvenix.route;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkListRef;

import java.util.Locale;

/**
 * A reference to a page of routes: a user's own, or those that start near a place.
 */
public class RouteListRef extends LinkListRef<Route> {

    private RouteListRef(String href) {
        super(href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /** Builds /v7.1/route/ with the owner or the place. */
    public static class Builder extends BaseReferenceBuilder {

        Builder() {
            super(RouteService.PATH);
        }

        /** The routes the user made. */
        public Builder setUser(String userId) {
            setParam("user", userId);
            return this;
        }

        /** The routes that start near the place, nearest first. */
        public Builder setCloseToLocation(double latitude, double longitude) {
            setParam("close_to_location", String.format(Locale.US, "%f,%f", latitude, longitude));
            return this;
        }

        public RouteListRef build() {
            return new RouteListRef(getHref());
        }
    }
}
