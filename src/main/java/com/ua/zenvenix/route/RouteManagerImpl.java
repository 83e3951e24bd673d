/*
 * Serves route reads through the AbstractManager base, which holds the caches, the route service
 * and the executor, and sends bookmark calls to a second manager on the bookmark service.
 * Synchronous and callback reads of one route go through this manager's cache settings. Route
 * pages and bookmark pages are always read with NETWORK_ONLY. Creating a bookmark turns the route
 * into its reference first, so the route needs a "self" link.
 */
package com.ua.zenvenix.route;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;

import java.util.concurrent.ExecutorService;

/**
 * Reads routes through the route service; bookmarks go through a manager of their own on the
 * bookmark service, without caching, so a list read after a change shows it.
 */
public class RouteManagerImpl extends AbstractManager<Route> implements RouteManager {

    /**
     * Built in the constructor with the same executor as this manager but with no memory or disk
     * cache.
     */
    private final BookmarkManager bookmarks;

    public RouteManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<Route> diskCache,
                            RouteService service, RouteBookmarkService bookmarkService, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
        this.bookmarks = new BookmarkManager(bookmarkService, executorService);
    }

    @Override
    public Route fetchRoute(RouteRef ref) throws UaException {
        // Uses the base fetch without a policy argument; the callback form below passes the
        // default policy from the cache settings.
        return fetch(ref);
    }

    @Override
    public Request fetchRoute(RouteRef ref, FetchCallback<Route> callback) {
        return fetch(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public Request fetchRouteBookmarkList(RouteBookmarkListRef ref, FetchCallback<EntityList<RouteBookmark>> callback) {
        return bookmarks.fetchList(ref, callback);
    }

    @Override
    public EntityList<Route> fetchRouteList(RouteListRef ref) throws UaException {
        return fetchPage(ref, CachePolicy.NETWORK_ONLY);
    }

    @Override
    public EntityList<RouteBookmark> fetchRouteBookmarkList(RouteBookmarkListRef ref) throws UaException {
        return bookmarks.fetchPage(ref, CachePolicy.NETWORK_ONLY);
    }

    @Override
    public Request createRouteBookmark(Route route, CreateCallback<RouteBookmark> callback) {
        // The route needs a "self" link: getRef returns null without one, and the RouteBookmark
        // constructor reads the href from it.
        return bookmarks.create(new RouteBookmark(route.getRef()), callback);
    }

    @Override
    public Request deleteRouteBookmark(EntityRef<RouteBookmark> ref, DeleteCallback<EntityRef<RouteBookmark>> callback) {
        return bookmarks.delete(ref, callback);
    }

    /** Runs the bookmark calls, always on the network. */
    private static class BookmarkManager extends AbstractManager<RouteBookmark> {

        BookmarkManager(RouteBookmarkService service, ExecutorService executorService) {
            // NETWORK_ONLY is the default policy and no memory or disk cache is passed in,
            // matching the NETWORK_ONLY policy that every bookmark read in this class uses.
            super(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), null, null, service, executorService);
        }

        /**
         * Package-private so the outer class can start a callback page read with this manager's
         * NETWORK_ONLY default.
         */
        Request fetchList(RouteBookmarkListRef ref, FetchCallback<EntityList<RouteBookmark>> callback) {
            return fetchPage(ref, cacheSettings.getDefaultCachePolicy(), callback);
        }

        /**
         * These overrides only call super. Declaring them in this package makes the base's
         * protected methods callable from RouteManagerImpl through the bookmarks field, which a
         * plain AbstractManager reference from another package would not allow.
         */
        @Override
        protected EntityList<RouteBookmark> fetchPage(EntityListRef<RouteBookmark> ref, CachePolicy policy) throws UaException {
            return super.fetchPage(ref, policy);
        }

        @Override
        protected Request create(RouteBookmark bookmark, CreateCallback<RouteBookmark> callback) {
            return super.create(bookmark, callback);
        }

        @Override
        protected <R extends Reference> Request delete(R ref, DeleteCallback<R> callback) {
            return super.delete(ref, callback);
        }
    }
}
