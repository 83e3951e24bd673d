/*
 * Builds a network-only WorkoutManagerImpl from ManagerApiTestBase's parts and a WorkoutDatabase
 * on the Robolectric application. The converter gets a UserManager made with
 * java.lang.reflect.Proxy. The first test takes a pending workout from database rows through
 * toUaSdkWorkout, createWorkout, fetchWorkout and fromUaSdkWorkout, and then deletes it. The
 * second checks the overload of toUaSdkWorkout that merges a local edit into a server workout.
 */
package com.velvadex.android.dal.workouts.pending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.ua.zenvenix.ManagerApiTestBase;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.user.UserImpl;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutJsonParser;
import com.ua.zenvenix.workout.WorkoutJsonWriter;
import com.ua.zenvenix.workout.WorkoutListJsonParser;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutManagerImpl;
import com.ua.zenvenix.workout.WorkoutRef;
import com.ua.zenvenix.workout.WorkoutService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Date;

/**
 * The upload steps of a pending workout as PendingWorkoutProcessor runs them, against the API
 * stand-in: the local workout and its time series are converted and created on the server, the
 * saved workout converts back to the same local id, and deleting that removes the local rows.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutConverterTest extends ManagerApiTestBase {

    private WorkoutDatabase workoutDatabase;
    private WorkoutManager workoutManager;
    /**
     * The field is created with the test instance, so each test gets a new converter, and setUp
     * sets its userManager.
     */
    private final WorkoutConverter converter = new WorkoutConverter();

    @Before
    public void setUp() {
        workoutDatabase = new WorkoutDatabase(RuntimeEnvironment.getApplication());
        WorkoutService service = new WorkoutService(okHttpClient, headers, auth, urlBuilder,
                new WorkoutJsonParser(), new WorkoutJsonWriter(), new WorkoutListJsonParser());
        // networkOnly means fetchWorkout below reads what the server stored, not a cached copy.
        workoutManager = new WorkoutManagerImpl(networkOnly(), memCache, null, service, executor);
        // The signed-in user shares workouts with friends by default.
        UserImpl user = new UserImpl();
        user.setWorkoutPrivacy(Privacy.Level.FRIENDS);
        // Every call on the proxy returns the user for getCurrentUser and null for anything else.
        // A method with a primitive return type would throw NullPointerException when that null is
        // unboxed.
        converter.userManager = (UserManager) Proxy.newProxyInstance(UserManager.class.getClassLoader(),
                new Class<?>[] {UserManager.class}, (proxy, method, args) -> "getCurrentUser".equals(method.getName()) ? user : null);
    }

    @After
    public void tearDown() {
        workoutDatabase.close();
    }

    @Test
    public void aLocalWorkoutIsUploadedAndLeadsBackToItsLocalRows() throws Exception {
        WorkoutInfo workoutInfo = new WorkoutInfo();
        workoutInfo.setLocalId("rec-7");
        workoutInfo.setName("Evening Run");
        workoutInfo.setActivityTypeId("run-type");
        workoutInfo.setStartDate(new Date(1700000000000L));
        workoutInfo.setTimeTaken(1800);
        workoutInfo.setDistanceMeters(5012.7);
        workoutInfo.setAvgSpeed(6.0);
        workoutInfo.setAvgHr(150);
        workoutInfo.setCaloriesBurned(420);
        PendingWorkout pendingWorkout = new PendingWorkout();
        pendingWorkout.setSource(PendingWorkoutSource.RECORDER);
        pendingWorkout.setReady(true);
        pendingWorkout.setWorkoutInfo(workoutInfo);
        workoutDatabase.updateWorkoutInfo(workoutInfo);
        workoutDatabase.savePendingSave(pendingWorkout);
        Location location = new Location("gps");
        location.setLatitude(40.0);
        location.setLongitude(-105.0);
        // Both samples carry a heart rate, but only the first has a location. That gives the 2
        // heart-rate points and 1 position point checked after the fetch.
        workoutDatabase.addTimeSeries(
                new TimeSeries("rec-7", 1700000000000L, 0L, 0.0, null, 140, null, null, null, null, location),
                new TimeSeries("rec-7", 1700000005000L, 5000L, 15.0, null, 150, null, null, null, null, null));

        // The same count reads 0 after the deletions at the end.
        assertEquals(1L, workoutDatabase.countPendingWorkouts(true));

        // convertToWorkout, then saveWorkout, as the processor does.
        Workout workout = converter.toUaSdkWorkout(workoutInfo, pendingWorkout, workoutDatabase.getTimeSeries("rec-7"));
        // Not on the server yet: a ref without an id (the detail screen asks it); the activity type
        // link carries the href its look-up goes by.
        assertNull(workout.getRef().getId());
        // The href is built from the type id: "run-type" gives "/v7.1/activity_type/run-type/".
        assertEquals("/v7.1/activity_type/run-type/", workout.getActivityTypeRef().getHref());
        // createWorkout returns the server's copy, which now has an id; the privacy check and
        // fromUaSdkWorkout below both use this copy.
        Workout saved = workoutManager.createWorkout(workout);
        assertNotNull(saved.getRef().getId());

        // The fetch goes by the new id, and the reference key it returns carries the local id
        // rec-7.
        Workout fetched = workoutManager.fetchWorkout(WorkoutRef.getBuilder().setId(saved.getRef().getId()).build(), true);
        assertEquals("rec-7", fetched.getReferenceKey());
        assertEquals("run-type", fetched.getActivityTypeRef().getId());
        assertEquals(2, fetched.getTimeSeriesData().getHeartRateTimeSeries().getSize());
        assertEquals(1, fetched.getTimeSeriesData().getPositionTimeSeries().getSize());
        // Calories are sent as metabolic energy in joules, at 4184 J per kcal: 420 × 4184 =
        // 1,757,280.
        assertEquals(420 * 4184.0, fetched.getAggregates().getMetabolicEnergyTotal(), 0.001);
        // The share step reads the saved workout's privacy: the user's default.
        assertEquals(Privacy.Level.FRIENDS, saved.getPrivacy().getLevel());

        // Converting back gives 1,757,280 / 4184 = 420 calories, and keeps rec-7 as the local id
        // next to the server id.
        WorkoutInfo fromServer = converter.fromUaSdkWorkout(saved);
        assertEquals("rec-7", fromServer.getLocalId());
        assertEquals(saved.getRef().getId(), fromServer.getWorkoutId());
        assertTrue(fromServer.isServerSaved());
        assertEquals(1800, fromServer.getTimeTaken().intValue());
        assertEquals(6.0, fromServer.getAvgSpeed(), 0.0001);
        assertEquals(420, fromServer.getCaloriesBurned().intValue());

        // SUCCESS: the pending row and the local workout (by the converted info) are deleted.
        workoutDatabase.deletePendingWorkout(pendingWorkout);
        // fromServer carries local id rec-7, and afterwards the info row and its time series under
        // that id are gone.
        workoutDatabase.deleteWorkoutInfo(fromServer);
        assertNull(workoutDatabase.getWorkoutInfoByLocalId("rec-7"));
        assertEquals(0, workoutDatabase.getTimeSeries("rec-7").size());
        assertEquals(0L, workoutDatabase.countPendingWorkouts(true));
    }

    @Test
    public void anEditMergesIntoTheServerWorkout() throws Exception {
        // A workout with only a local id and a name, and with null pending workout and time
        // series, can still be created.
        Workout saved = workoutManager.createWorkout(converter.toUaSdkWorkout(named("rec-8", "Ride"), null, null));
        WorkoutInfo edit = converter.fromUaSdkWorkout(saved);
        edit.setName("Long Ride");

        // The name comes from the edit, while the id, the reference key and the privacy are kept
        // from the server workout.
        Workout merged = converter.toUaSdkWorkout(saved, edit, null, null);
        assertEquals("Long Ride", merged.getName());
        assertEquals(saved.getRef().getId(), merged.getRef().getId());
        assertEquals("rec-8", merged.getReferenceKey());
        assertEquals(Privacy.Level.FRIENDS, merged.getPrivacy().getLevel());
    }

    private static WorkoutInfo named(String localId, String name) {
        WorkoutInfo workoutInfo = new WorkoutInfo();
        workoutInfo.setLocalId(localId);
        workoutInfo.setName(name);
        return workoutInfo;
    }
}
