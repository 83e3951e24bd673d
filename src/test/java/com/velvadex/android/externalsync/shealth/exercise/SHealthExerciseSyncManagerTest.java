/*
 * Runs SHealthSyncManager end to end against the API server from ManagerApiTestBase. The test
 * posts a user, maps every token to that user, and posts two of their workouts plus one for
 * another user. It then fetches the current user, connects SHealthConnectManager with write
 * permission, and chains service, exercise sync manager and sync manager. It polls the health
 * store until it sees the expected uuids and checks that only the user's two workouts were
 * written.
 */
package com.velvadex.android.externalsync.shealth.exercise;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.ua.zenvenix.ManagerApiTestBase;
import com.ua.zenvenix.premium.user.UserManagerImpl;
import com.ua.zenvenix.user.CurrentUserRef;
import com.ua.zenvenix.user.UserJsonParser;
import com.ua.zenvenix.user.UserJsonWriter;
import com.ua.zenvenix.user.UserListJsonParser;
import com.ua.zenvenix.user.UserService;
import com.ua.zenvenix.workout.WorkoutJsonParser;
import com.ua.zenvenix.workout.WorkoutJsonWriter;
import com.ua.zenvenix.workout.WorkoutListJsonParser;
import com.ua.zenvenix.workout.WorkoutManagerImpl;
import com.ua.zenvenix.workout.WorkoutService;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.externalsync.mapper.ActivityMapper;
import com.velvadex.android.externalsync.shealth.SHealthConnectManager;
import com.velvadex.android.externalsync.shealth.SHealthSyncManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The S Health sync (the developer screen's button and the background job): the signed-in user's
 * workouts on the API stand-in are written to the health platform stand-in, no one else's.
 */
@RunWith(RobolectricTestRunner.class)
public class SHealthExerciseSyncManagerTest extends ManagerApiTestBase {

    private static final String EXERCISE = "com.samsung.health.exercise";

    @Test
    public void theUsersWorkoutsAreWrittenToSHealth() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MmfLogger.init(context);
        // The server resolves every token to the new user, so "current user" requests return this
        // user.
        final String userId = idOf(post("/v7.1/user/", "{\"first_name\":\"Sam\"}"));
        server.setUserOfToken(token -> userId);
        String mine1 = idOf(post("/v7.1/workout/", workoutJson(userId, "Run")));
        String mine2 = idOf(post("/v7.1/workout/", workoutJson(userId, "Walk")));
        // Belongs to user 999, so it must not reach the store; the size check below catches it if
        // it does.
        post("/v7.1/workout/", workoutJson("999", "Someone else's"));

        UserManagerImpl userManager = new UserManagerImpl(networkOnly(), memCache, null,
                new UserService(okHttpClient, headers, auth, urlBuilder, new UserJsonParser(), new UserJsonWriter(),
                        new UserListJsonParser()), executor, auth, context);
        // Loads the signed-in user into the manager so the sync can ask whose workouts to fetch.
        userManager.fetchUser(new CurrentUserRef());

        // The private context and event bus are set before init() and connect(), as in the service
        // test.
        SHealthConnectManager connectManager = new SHealthConnectManager();
        set(connectManager, "appContext", context);
        set(connectManager, "eventBus", new EventBus());
        connectManager.init();
        connectManager.connect();
        HealthDataStore store = connectManager.getDataStore();
        // The service skips writing without this permission.
        new HealthPermissionManager(store).setPermissionAcquired(SHealthExerciseService.WRITE_EXERCISE_PERMISSION, true);

        SHealthExerciseService service = new SHealthExerciseService();
        service.sHealthManager = connectManager;
        service.activityMapper = new ActivityMapper();
        service.appContext = context;
        SHealthExerciseSyncManager exerciseSyncManager = new SHealthExerciseSyncManager();
        exerciseSyncManager.userManager = userManager;
        exerciseSyncManager.workoutManager = new WorkoutManagerImpl(networkOnly(), memCache, null,
                new WorkoutService(okHttpClient, headers, auth, urlBuilder, new WorkoutJsonParser(),
                        new WorkoutJsonWriter(), new WorkoutListJsonParser()), executor);
        exerciseSyncManager.sHealthExerciseService = service;
        // The exercise sync manager is a private field of SHealthSyncManager, hence reflection.
        SHealthSyncManager syncManager = new SHealthSyncManager();
        set(syncManager, "sHealthExerciseSyncManager", exerciseSyncManager);

        syncManager.syncSHealthData();
        // Lets the managers' executor callbacks finish; the health writes still run on the
        // service's own thread, hence the polling below.
        awaitCallbacks();

        // Rebuilds the set of written uuids on each pass until it holds two or 5 s pass, so a
        // partial read never sticks.
        Set<String> written = new HashSet<>();
        long deadline = System.currentTimeMillis() + 5000;
        while (written.size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            written.clear();
            List<HealthData> records = store.getRecords(EXERCISE);
            for (HealthData record : records) {
                written.add(record.getString("datauuid"));
            }
        }
        // A short extra wait so a late third write, such as the other user's workout, would still
        // be counted.
        Thread.sleep(50);
        assertEquals(2, store.getRecords(EXERCISE).size());
        // Each record's datauuid is the API id of one of the user's workouts.
        assertEquals(new HashSet<>(Arrays.asList(mine1, mine2)), written);
    }

    /**
     * A minimal workout with a user link and the RUN activity, which the mapper knows; userId and
     * name are inserted unescaped.
     */
    private static String workoutJson(String userId, String name) {
        return "{\"name\":\"" + name + "\",\"start_datetime\":1700000000000,"
                + "\"aggregates\":{\"active_time_total\":600,\"distance_total\":1000},"
                + "\"_links\":{\"user\":[{\"id\":\"" + userId + "\",\"href\":\"/v7.1/user/" + userId + "/\"}],"
                + "\"activity_type\":[{\"id\":\"" + ActivityMapper.RUN + "\",\"href\":\"/v7.1/activity_type/" + ActivityMapper.RUN + "/\"}]}}";
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
