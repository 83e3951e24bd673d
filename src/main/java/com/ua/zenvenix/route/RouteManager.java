package com.ua.zenvenix.route;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Reads routes and keeps the current user's route bookmarks.
 */
public interface RouteManager {

    Route fetchRoute(RouteRef ref) throws UaException;

    Request fetchRoute(RouteRef ref, FetchCallback<Route> callback);

    Request fetchRouteBookmarkList(RouteBookmarkListRef ref, FetchCallback<EntityList<RouteBookmark>> callback);

    /** Reads a page of routes, always from the network. */
    EntityList<Route> fetchRouteList(RouteListRef ref) throws UaException;

    EntityList<RouteBookmark> fetchRouteBookmarkList(RouteBookmarkListRef ref) throws UaException;

    /** Bookmarks the route for the current user. */
    Request createRouteBookmark(Route route, CreateCallback<RouteBookmark> callback);

    Request deleteRouteBookmark(EntityRef<RouteBookmark> ref, DeleteCallback<EntityRef<RouteBookmark>> callback);
}
