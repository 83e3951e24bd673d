/*
 * A page of bookmarks, built by Gson from a list response or rebuilt from a parcel. The
 * AbstractEntityList base does the work and asks getListKey for the name this resource uses.
 */
package com.ua.zenvenix.route;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A page of route bookmarks.
 */
public class RouteBookmarkList extends AbstractEntityList<RouteBookmark> {

    public RouteBookmarkList() {
    }

    @Override
    protected String getListKey() {
        // Matches the resource name in the bookmark path /v7.1/route_bookmark/.
        return "route_bookmark";
    }

    protected RouteBookmarkList(Parcel in) {
        super(in);
    }

    public static final Creator<RouteBookmarkList> CREATOR = new Creator<RouteBookmarkList>() {
        @Override
        public RouteBookmarkList createFromParcel(Parcel source) {
            return new RouteBookmarkList(source);
        }

        @Override
        public RouteBookmarkList[] newArray(int size) {
            return new RouteBookmarkList[size];
        }
    };
}
