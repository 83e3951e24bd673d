/*
 * Exercises RouteManager over its two services: a posted route is fetched and its points and links
 * checked, then bookmarked, the bookmarks listed, the bookmark deleted and the list fetched again.
 * The bookmark calls report through callbacks: each callback stores its result in a one-slot
 * array, and awaitCallbacks() runs before the array is read. The route service is built without a
 * writer or list parser, while the bookmark service gets all three, matching the calls the test
 * makes.
 */
package com.ua.zenvenix.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.ManagerApiTestBase;
import com.ua.zenvenix.UaException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Routes and bookmarks through RouteManager against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteManagerTest extends ManagerApiTestBase {

    private RouteManager routeManager;

    @Before
    public void setUp() {
        RouteService routeService = new RouteService(okHttpClient, headers, auth, urlBuilder,
                new RouteJsonParser(), null, null);
        RouteBookmarkService bookmarkService = new RouteBookmarkService(okHttpClient, headers, auth, urlBuilder,
                new RouteBookmarkJsonParser(), new RouteBookmarkJsonWriter(), new RouteBookmarkListJsonParser());
        routeManager = new RouteManagerImpl(cacheElseNetwork(), memCache, null, routeService, bookmarkService, executor);
    }

    @Test
    public void fetchARouteThenBookmarkItAndRemoveTheBookmark() throws Exception {
        // The second point has no elevation, and the route links activity type 16. The new route's
        // id is taken from the post's reply by idOf.
        String id = idOf(post("/v7.1/route/", "{\"name\":\"River loop\",\"distance\":5000.0,\"total_ascent\":42.0,"
                + "\"points\":[{\"lat\":1.0,\"lng\":2.0,\"elevation\":3.0},{\"lat\":1.1,\"lng\":2.1}],"
                + "\"_links\":{\"activity_type\":[{\"id\":\"16\",\"href\":\"/v7.1/activity_type/16/\"}]}}"));
        Route route = routeManager.fetchRoute(RouteRef.getBuilder().setId(id).setFieldSet("detailed").build());
        assertEquals("River loop", route.getName());
        assertEquals(2, route.getTotalPoints());
        assertEquals(3.0, route.getPointAt(0).getElevation(), 0);
        // A point posted without an elevation reads back as null, not 0.
        assertNull(route.getPointAt(1).getElevation());
        assertEquals("16", route.getActivityTypeRef().getId());

        final RouteBookmark[] created = new RouteBookmark[1];
        routeManager.createRouteBookmark(route, new CreateCallback<RouteBookmark>() {
            @Override
            public void onCreated(RouteBookmark entity, UaException e) {
                created[0] = entity;
            }
        });
        awaitCallbacks();
        assertEquals(id, created[0].getRoute().getId());

        // Arrays of wildcard type hold the results because Java forbids creating an array of a
        // parameterized type such as EntityList<RouteBookmark>. The cast further down undoes the
        // wildcard.
        final EntityList<?>[] bookmarks = new EntityList<?>[1];
        routeManager.fetchRouteBookmarkList(RouteBookmarkListRef.getBuilder().build(), new FetchCallback<EntityList<RouteBookmark>>() {
            @Override
            public void onFetched(EntityList<RouteBookmark> entity, UaException e) {
                bookmarks[0] = entity;
            }
        });
        awaitCallbacks();
        assertEquals(1, bookmarks[0].getSize());
        assertEquals(id, ((RouteBookmark) bookmarks[0].get(0)).getRoute().getId());

        final EntityRef<?>[] deleted = new EntityRef<?>[1];
        routeManager.deleteRouteBookmark(created[0].getRef(), new DeleteCallback<EntityRef<RouteBookmark>>() {
            @Override
            public void onDeleted(EntityRef<RouteBookmark> reference, UaException e) {
                deleted[0] = reference;
            }
        });
        // The delete and this list fetch are both queued before the single awaitCallbacks() below.
        // The empty list asserted at the end therefore expects the delete to be done before the
        // list is read.
        routeManager.fetchRouteBookmarkList(RouteBookmarkListRef.getBuilder().build(), new FetchCallback<EntityList<RouteBookmark>>() {
            @Override
            public void onFetched(EntityList<RouteBookmark> entity, UaException e) {
                bookmarks[0] = entity;
            }
        });
        awaitCallbacks();
        assertEquals(created[0].getRef(), deleted[0]);
        assertEquals(0, bookmarks[0].getSize());
    }
}
