package com.ua.zenvenix.activitytype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.ManagerApiTestBase;
import com.ua.zenvenix.UaException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Activity types through ActivityTypeManager: the bundled list fills the cache, the full list is
 * read page by page, and a type neither cached nor stored is not found.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTypeManagerTest extends ManagerApiTestBase {

    private ActivityTypeManager activityTypeManager;

    @Before
    public void setUp() {
        ActivityTypeService service = new ActivityTypeService(okHttpClient, headers, auth, urlBuilder,
                new ActivityTypeJsonParser(), null, new ActivityTypeListJsonParser());
        // cacheElseNetwork() makes single-type reads look in memCache first, which is what lets
        // the bundled types below be served.
        activityTypeManager = new ActivityTypeManagerImpl(cacheElseNetwork(), memCache, null, service, executor);
    }

    @Test
    public void theBundledListServesTypesWithoutTheNetwork() throws Exception {
        // Run (16) has no parent or root link; Treadmill (208) links to 16 as both parent and
        // root.
        final String bundled = "{\"_embedded\":{\"activity_type\":["
                + "{\"name\":\"Run\",\"location_aware\":true,\"_links\":{\"self\":[{\"id\":\"16\",\"href\":\"/v7.1/activity_type/16/\"}]}},"
                + "{\"name\":\"Treadmill\",\"location_aware\":false,\"_links\":{"
                + "\"self\":[{\"id\":\"208\",\"href\":\"/v7.1/activity_type/208/\"}],"
                + "\"parent\":[{\"id\":\"16\",\"href\":\"/v7.1/activity_type/16/\"}],"
                + "\"root\":[{\"id\":\"16\",\"href\":\"/v7.1/activity_type/16/\"}]}}]}}";
        // The provider builds a new stream from the string each time it is asked, so the bundled
        // list can be read more than once.
        activityTypeManager.preCacheDefaultActivityTypeList(new ActivityTypeInputStreamProvider() {
            @Override
            public InputStream createInputStream() {
                return new ByteArrayInputStream(bundled.getBytes(StandardCharsets.UTF_8));
            }
        });

        ActivityType treadmill = activityTypeManager.fetchActivityType(ActivityTypeRef.getBuilder().setActivityTypeId("208").build());
        assertEquals("Treadmill", treadmill.getName());
        assertFalse(treadmill.isLocationAware());
        // Treadmill has a root link to 16, so it is not a root; Run has none, so it is.
        assertFalse(treadmill.isRoot());
        // The root ref carries id 16, which is also cached, so this read needs no network either.
        ActivityType run = activityTypeManager.fetchActivityType(treadmill.getRootRef());
        assertTrue(run.isRoot());
        assertTrue(run.isLocationAware());

        try {
            // Id 9 misses the cache, and the network call finds nothing stored, so the manager
            // raises NOT_FOUND.
            activityTypeManager.fetchActivityType(ActivityTypeRef.getBuilder().setActivityTypeId("9").build());
            fail("a type neither cached nor stored was read");
        } catch (UaException e) {
            assertEquals(UaException.Code.NOT_FOUND, e.getCode());
        }
    }

    @Test
    public void theFullListIsReadPageByPage() throws Exception {
        for (int i = 0; i < 23; i++) {
            post("/v7.1/activity_type/", "{\"name\":\"type " + i + "\"}");
        }
        // Returns all 23 types, so the manager keeps following pages until the last one.
        EntityList<ActivityType> all = activityTypeManager.fetchActivityTypeList();
        assertEquals(23, all.getSize());
        assertEquals("type 22", all.get(22).getName());

        // With the server closed, any read that still succeeds below must come from the cache.
        server.close();
        // Type 21 was cached by the list fetch, so cache-else-network serves it without a
        // connection.
        assertEquals("type 21", activityTypeManager.fetchActivityType(all.get(21).getRef()).getName());
    }
}
