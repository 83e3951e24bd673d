/*
 * Builds an ActivityTypeManagerImpl from ManagerApiTestBase's HTTP client, headers, auth, URL
 * builder, memory cache and executor, with cache-else-network fetching. Each
 * ActivityTypeManagerHelper gets its fields set directly before init(). Types are posted to the
 * server first and then read through helpers. A new helper stands for an app restart, and closing
 * the server shows what a helper can still do without the network.
 */
package com.velvadex.android.dal.workouts.pending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.ManagerApiTestBase;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeJsonParser;
import com.ua.zenvenix.activitytype.ActivityTypeListJsonParser;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeManagerImpl;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.activitytype.ActivityTypeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The activity type rules the record screen rests on, with types stored on the API stand-in: the
 * default record type is the run root (not just the first type that records a route), a child
 * type belongs to its root's group, and the selection survives a restart until logout clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTypeManagerHelperTest extends ManagerApiTestBase {

    private ActivityTypeManager activityTypeManager;

    @Before
    public void setUp() {
        MmfLogger.init(RuntimeEnvironment.getApplication());
        ActivityTypeService service = new ActivityTypeService(okHttpClient, headers, auth, urlBuilder,
                new ActivityTypeJsonParser(), null, new ActivityTypeListJsonParser());
        // With cacheElseNetwork, a type that has been fetched once is served from memCache before
        // the server is asked.
        activityTypeManager = new ActivityTypeManagerImpl(cacheElseNetwork(), memCache, null, service, executor);
    }

    /**
     * init() reads context and activityTypeManager, so both are set before it is called. Every
     * helper shares the same manager and application, so anything a helper stores is seen by later
     * helpers.
     */
    private ActivityTypeManagerHelper newHelper() {
        ActivityTypeManagerHelper helper = new ActivityTypeManagerHelper();
        helper.context = RuntimeEnvironment.getApplication();
        helper.activityTypeManager = activityTypeManager;
        helper.init();
        return helper;
    }

    /**
     * A root id adds _links with parent and root both set to it. For example, rootId "5" appends
     * ,"_links":{"parent":[{"id":"5"}],"root":[{"id":"5"}]}; a null root id adds nothing. Returns
     * the id the server gave the new type.
     */
    private String postType(String name, boolean locationAware, String rootId) throws Exception {
        String links = rootId == null ? "" : ",\"_links\":{\"parent\":[{\"id\":\"" + rootId + "\"}],\"root\":[{\"id\":\"" + rootId + "\"}]}";
        return idOf(post("/v7.1/activity_type/", "{\"name\":\"" + name + "\",\"location_aware\":" + locationAware + links + "}"));
    }

    private ActivityType fetch(String id) throws Exception {
        return activityTypeManager.fetchActivityType(ActivityTypeRef.getBuilder().setActivityTypeId(id).build());
    }

    @Test
    public void theRunRootIsTheDefaultAndChildTypesFollowTheirRoot() throws Exception {
        // Walk is posted before Run and also records a route, so a helper that took the first
        // location-aware type would pick Walk; the assertion below expects Run.
        postType("Walk", true, null);
        postType("Yoga", false, null);
        String runId = postType("Run", true, null);
        String trailRunId = postType("Trail Run", true, runId);
        String bikeId = postType("Bike Ride", true, null);

        ActivityTypeManagerHelper helper = newHelper();
        assertEquals(runId, helper.getSelectedRecordActivityType().getRef().getId());

        // Trail Run has no group of its own. It counts as a run, without speed, because its root
        // is Run.
        ActivityType trailRun = fetch(trailRunId);
        assertTrue(helper.isRun(trailRun));
        assertFalse(helper.isWalk(trailRun));
        assertFalse(helper.shouldUseSpeed(trailRun));
        assertTrue(helper.isBike(fetch(bikeId)));
        assertTrue(helper.shouldUseSpeed(fetch(bikeId)));
        assertEquals("Trail Run", helper.getNameLocale(trailRun));

        // Kept across a restart, and forgotten on logout.
        assertEquals(runId, newHelper().getSelectedRecordActivityType().getRef().getId());
        // The cache is cleared as logout does, and the server is closed so that a new helper
        // cannot fetch the types again; it then has no selected type.
        helper.clearActivityTypeCache();
        server.close();
        assertNull(newHelper().getSelectedRecordActivityType());
    }
}
