/*
 * Points at a page of route bookmarks by its href. The Builder starts from the bookmark path, adds
 * the user as a query parameter, and build wraps the resulting href. The CREATOR rebuilds the
 * reference from a single parceled string, the href.
 */
package com.ua.zenvenix.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkListRef;

/**
 * A reference to a page of a user's route bookmarks.
 */
public class RouteBookmarkListRef extends LinkListRef<RouteBookmark> {

    public RouteBookmarkListRef(String href) {
        super(href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /** Builds a RouteBookmarkListRef from the owning user's id. */
    public static class Builder extends BaseReferenceBuilder {

        Builder() {
            super("/v7.1/route_bookmark/");
        }

        /**
         * The id goes into the href as the "user" query parameter, which selects whose bookmarks
         * the page lists.
         */
        public Builder setUser(String value) {
            setParam("user", value);
            return this;
        }

        public RouteBookmarkListRef build() {
            return new RouteBookmarkListRef(getHref());
        }
    }

    public static final Parcelable.Creator<RouteBookmarkListRef> CREATOR = new Parcelable.Creator<RouteBookmarkListRef>() {
        @Override
        public RouteBookmarkListRef createFromParcel(Parcel source) {
            return new RouteBookmarkListRef(source.readString());
        }

        @Override
        public RouteBookmarkListRef[] newArray(int size) {
            return new RouteBookmarkListRef[size];
        }
    };
}
