/*
 * Exercises user goals and goal progress end to end. A goal is created, found in an asynchronous
 * list fetch, patched with a new distance threshold, then deleted and shown missing. Separately,
 * progress entries posted for two goals are filtered down to one. Both managers use NETWORK_ONLY
 * with max age -1 and null in both cache slots. The criteria helper builds the nested shape the
 * goal model takes: a list of criteria, each holding lists of lists of threshold metrics.
 */
package com.ua.zenvenix.internal.usergoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.internal.InternalApiTestBase;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgress;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressListJsonParser;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressListRef;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManagerImpl;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The goals screens' calls (GoalsFragment, DashboardModelManager) through the user goal and goal
 * progress managers, wired as UaProviderInternalImpl wires them, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserGoalManagerTest extends InternalApiTestBase {

    /**
     * Each call builds a new manager; the goal test calls it once and reuses that manager for the
     * whole sequence.
     */
    private UserGoalManager goals() {
        return new UserGoalManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), null, null,
                new UserGoalService(okHttpClient, headers, auth, urlBuilder, new UserGoalJsonParser(),
                        new UserGoalJsonWriter(), new UserGoalListJsonParser()), executor);
    }

    @Test
    public void goalIsCreatedListedPatchedAndDeleted() throws Exception {
        UserGoalManager manager = goals();
        UserGoal goal = new UserGoal();
        goal.setName("Run 20 km a week");
        goal.setPeriod("week");
        // These criteria are replaced by the patch below, so the threshold read after patching
        // must be 25000.0, not this 20000.0.
        goal.setGoalCriteria(criteria(20000.0));
        UserGoal created = manager.createUserGoal(goal);

        // GoalsFragment's asynchronous page fetch.
        final AtomicReference<EntityList<UserGoal>> page = new AtomicReference<>();
        // Only the goal created above exists, so the page must hold exactly that goal.
        manager.fetchUserGoals(UserGoalListRef.getBuilder().setUserId("12").afterEndDate(new Date()).build(),
                (entity, e) -> page.set(entity));
        awaitCallbacks();
        // fetchUserGoals hands back an EntityList, and the instanceof check pins its concrete type
        // to UserGoalList before the cast below.
        assertTrue(page.get() instanceof UserGoalList);
        assertEquals(1, ((UserGoalList) page.get()).getElements().size());
        assertEquals(created.getRef().getId(), page.get().get(0).getRef().getId());

        UserGoal change = new UserGoal();
        change.setGoalCriteria(criteria(25000.0));
        // The change sets only the criteria and leaves the name unset, so the later name assertion
        // shows a patch keeps fields it did not send.
        UserGoal patched = manager.patchUserGoal(change, created.getRef());
        // What PublisherAdController reads for the ad's goal key.
        UserGoalThresholdMetric threshold = patched.getGoalCriteria().get(0).getThresholdMetrics().get(0).get(0);
        assertEquals("sessions_distance_sum", threshold.getDataField().getId());
        assertEquals(25000.0, threshold.getValue(), 0);
        assertEquals("Run 20 km a week", patched.getName());

        manager.deleteUserGoal(created.getRef());
        try {
            // The ref is rebuilt from the id alone and must fail with NOT_FOUND; reaching fail
            // means the delete had no effect.
            manager.fetchUserGoal(UserGoalRef.getBuilder().setId(created.getRef().getId()).build());
            fail("a deleted goal was fetched");
        } catch (UaException e) {
            assertEquals(UaException.Code.NOT_FOUND, e.getCode());
        }
    }

    private static List<UserGoalCriteria> criteria(double meters) {
        // Each call yields one criterion holding one list with one metric on sessions_distance_sum
        // typed double, with null as the metric's third argument.
        return Collections.singletonList(new UserGoalCriteria(Collections.singletonList(Collections.singletonList(
                new UserGoalThresholdMetric(new DataField("sessions_distance_sum", "double"), meters, null)))));
    }

    @Test
    public void progressIsListedForItsGoalOnly() throws Exception {
        // The two progress entries link goals 4 and 5. The list ref asks for goal 4 only, so just
        // the 12.5 entry should come back, with no next page.
        post("/v7.1/user_goal_progress/", "{\"value\":12.5,\"_links\":{\"user_goal\":[{\"id\":\"4\"}]}}");
        post("/v7.1/user_goal_progress/", "{\"value\":3.0,\"_links\":{\"user_goal\":[{\"id\":\"5\"}]}}");
        // The progress service is given only a list parser, which is all this listing call needs.
        UserGoalProgressManager manager = new UserGoalProgressManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1),
                null, null, new UserGoalProgressService(okHttpClient, headers, auth, urlBuilder,
                new UserGoalProgressListJsonParser()), executor);

        EntityList<UserGoalProgress> progress = manager.fetchUserGoalProgress(UserGoalProgressListRef.getBuilder()
                .setGoalId("4").setDateOverlaps(new Date()).build());

        assertEquals(1, progress.getSize());
        assertEquals(12.5, progress.get(0).getValue(), 0);
        assertNull(progress.getNextPage());
    }
}
