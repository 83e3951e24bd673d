/*
 * Runs WorkoutManager against the server for the full lifecycle of a workout, a privacy update of
 * a workout with time series, and paging through a user's workouts. The manager is rebuilt before
 * each test with networkOnly(), so reads are expected to reach the server; the NOT_FOUND expected
 * after a delete depends on that. Create, fetch, list and update return their result directly,
 * while delete reports through a callback that is read after awaitCallbacks().
 */
package com.ua.zenvenix.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.ManagerApiTestBase;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.user.UserRef;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Workouts through WorkoutManager against the API stand-in: create, fetch, list, update and
 * delete, time series, paging and a missing workout.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutManagerTest extends ManagerApiTestBase {

    private WorkoutManager workoutManager;

    @Before
    public void setUp() {
        WorkoutService service = new WorkoutService(okHttpClient, headers, auth, urlBuilder,
                new WorkoutJsonParser(), new WorkoutJsonWriter(), new WorkoutListJsonParser());
        workoutManager = new WorkoutManagerImpl(networkOnly(), memCache, null, service, executor);
    }

    @Test
    public void createFetchListAndDeleteAWorkout() throws Exception {
        // The created workout's ref must carry the id the server assigned, because the later
        // fetch, list and delete all use it.
        Workout created = workoutManager.createWorkout(new WorkoutBuilder().setPrivacy(Privacy.Level.FRIENDS).build());
        WorkoutRef ref = (WorkoutRef) created.getRef();
        assertNotNull(ref.getId());

        Workout fetched = workoutManager.fetchWorkout(ref, false);
        assertEquals(Privacy.Level.FRIENDS, fetched.getPrivacy().getLevel());

        EntityList<Workout> list = workoutManager.fetchWorkoutList(WorkoutListRef.getBuilder()
                .setWorkoutOrder(WorkoutListRef.WorkoutOrder.LATEST_FIRST).build());
        assertEquals(1, list.getSize());
        assertEquals(ref.getId(), list.get(0).getRef().getId());

        final WorkoutRef[] deleted = new WorkoutRef[1];
        // The error slot starts non-null so that assertNull below proves the callback ran and
        // passed no error, rather than never being called.
        final UaException[] error = {new UaException("not called")};
        workoutManager.deleteWorkout(ref, new DeleteCallback<WorkoutRef>() {
            @Override
            public void onDeleted(WorkoutRef reference, UaException e) {
                deleted[0] = reference;
                error[0] = e;
            }
        });
        awaitCallbacks();
        // assertSame expects the callback to hand back the very ref that was passed in.
        assertSame(ref, deleted[0]);
        assertNull(error[0]);
        try {
            workoutManager.fetchWorkout(ref, false);
            fail("a deleted workout was read");
        } catch (UaException e) {
            assertEquals(UaException.Code.NOT_FOUND, e.getCode());
        }
    }

    @Test
    public void privacyUpdateKeepsTheStoredTimeSeriesAndTheOriginal() throws Exception {
        // Each heartrate entry is an [offset, bpm] pair, and each position entry is an offset with
        // a point. Privacy 0 is read back as PRIVATE below.
        String id = idOf(post("/v7.1/workout/", "{\"name\":\"Run\",\"privacy\":0,\"has_time_series\":true,"
                + "\"time_series\":{\"heartrate\":[[0,90],[5,120],[10,150]],"
                + "\"position\":[[0,{\"lat\":1.5,\"lng\":2.5,\"elevation\":10}]]}}"));
        WorkoutRef ref = WorkoutRef.getBuilder().setId(id).build();
        Workout workout = workoutManager.fetchWorkout(ref, true);
        assertTrue(workout.hasTimeSeries());
        TimeSeries<WorkoutHeartRateEntry> heartRate = workout.getTimeSeriesData().getHeartRateTimeSeries();
        assertEquals(3, heartRate.getSize());
        assertEquals(150, heartRate.get(2).getBpm());
        assertEquals(10.0, heartRate.get(2).getOffset(), 0);
        assertEquals(10.0, workout.getTimeSeriesData().getPositionTimeSeries().get(0).getElevation(), 0);

        // The update goes through a builder made from the fetched workout. updateWorkout returns a
        // new object, so the fetched one keeps PRIVATE, as asserted below.
        WorkoutBuilder builder = workoutManager.getWorkoutBuilderUpdate(workout, false);
        builder.setPrivacy(Privacy.Level.PUBLIC);
        Workout updated = workoutManager.updateWorkout(builder.build());

        assertEquals(Privacy.Level.PUBLIC, updated.getPrivacy().getLevel());
        assertEquals(Privacy.Level.PRIVATE, workout.getPrivacy().getLevel());
        // Fetched again, the stored workout must keep its name and its three heart-rate entries,
        // which the privacy update left untouched.
        Workout stored = workoutManager.fetchWorkout(ref, true);
        assertEquals(Privacy.Level.PUBLIC, stored.getPrivacy().getLevel());
        assertEquals("Run", stored.getName());
        assertEquals(3, stored.getTimeSeriesData().getHeartRateTimeSeries().getSize());
    }

    @Test
    public void aUsersWorkoutsComeInPages() throws Exception {
        for (int i = 0; i < 25; i++) {
            post("/v7.1/workout/", "{\"name\":\"w" + i + "\",\"_links\":{\"user\":[{\"id\":\"7\",\"href\":\"/v7.1/user/7/\"}]}}");
        }
        // This workout belongs to another user, and the user filter must keep it out of the count
        // of 25.
        post("/v7.1/workout/", "{\"name\":\"other\",\"_links\":{\"user\":[{\"id\":\"8\",\"href\":\"/v7.1/user/8/\"}]}}");

        EntityList<Workout> first = workoutManager.fetchWorkoutList(WorkoutListRef.getBuilder()
                .setUser(UserRef.getBuilder().setId("7").build()).build());
        // The first page holds 20 of the 25, and getTotalCount() reports the full 25. The
        // next-page href leads to the remaining 5 in posting order, with w24 last and no further
        // page.
        assertEquals(20, first.getSize());
        assertEquals(25, first.getTotalCount());
        assertEquals("7", first.get(0).getUserRef().getId());

        EntityList<Workout> second = workoutManager.fetchWorkoutList(new WorkoutListRef(first.getNextPage().getHref()));
        assertEquals(5, second.getSize());
        assertEquals("w24", second.get(4).getName());
        assertNull(second.getNextPage());
    }
}
