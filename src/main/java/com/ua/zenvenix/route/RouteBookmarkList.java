package com.ua.zenvenix.route;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A page of route bookmarks.
 */
public class RouteBookmarkList extends AbstractEntityList<RouteBookmark> {


    public RouteBookmarkList() {
    }

    @Override
    protected String getListKey() {
        return "route_bookmark";
    }
}
