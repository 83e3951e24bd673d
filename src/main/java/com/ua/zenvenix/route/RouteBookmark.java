/*
 * Holds a bookmark's links: "self" for the bookmark itself and "route" for the bookmarked route.
 * It has no fields of its own, so its JSON is only what the ApiTransferObject base keeps. The
 * RouteRef constructor builds a new bookmark that the manager passes on to create, and parcelling
 * goes through a single JSON string.
 */
package com.ua.zenvenix.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.net.json.GsonFactory;

/**
 * A route a user has saved to their bookmarks.
 */
public class RouteBookmark extends ApiTransferObject implements Entity<EntityRef<RouteBookmark>> {

    public RouteBookmark() {
    }

    @Override
    public EntityRef<RouteBookmark> getRef() {
        return LinkEntityRef.from(getLink("self"));
    }

    public RouteRef getRoute() {
        Link link = getLink("route");
        return link == null ? null : new RouteRef(link.getId(), link.getHref());
    }

    /** A new bookmark of the route, for the current user. */
    public RouteBookmark(RouteRef route) {
        // Link takes the href before the id, the reverse of RouteRef's constructor; route must not
        // be null.
        setLink("route", new Link(route.getHref(), route.getId()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcels the entity as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonFactory.newInstance().toJson(this));
    }

    public static final Parcelable.Creator<RouteBookmark> CREATOR = new Parcelable.Creator<RouteBookmark>() {
        @Override
        public RouteBookmark createFromParcel(Parcel source) {
            return GsonFactory.newInstance().fromJson(source.readString(), RouteBookmark.class);
        }

        @Override
        public RouteBookmark[] newArray(int size) {
            return new RouteBookmark[size];
        }
    };
}
