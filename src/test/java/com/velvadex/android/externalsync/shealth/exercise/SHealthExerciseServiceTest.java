/*
 * Writes one app workout into the health platform's exercise store through SHealthExerciseService
 * and checks the record that lands there. setUp wires a connected SHealthConnectManager and a
 * service with an ActivityMapper. Each test grants or withholds the write permission on that
 * manager's data store, then calls syncWorkoutToSHealthOnThread. The write finishes on a separate
 * thread, so results are read by polling the store.
 */
package com.velvadex.android.externalsync.shealth.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.workout.Workout;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.externalsync.mapper.ActivityMapper;
import com.velvadex.android.externalsync.shealth.SHealthConnectManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.TimeZone;

/**
 * Writing a workout to S Health as the pending-workout upload does: the connect manager opens the
 * health platform's data store (stand-in) and the exercise service replaces the workout's record.
 */
@RunWith(RobolectricTestRunner.class)
public class SHealthExerciseServiceTest {

    /**
     * Data type name used both to seed records and to read back what the service wrote.
     */
    private static final String EXERCISE = "com.samsung.health.exercise";
    private static final long START = 1700000000000L;

    private SHealthConnectManager connectManager;
    private SHealthExerciseService service;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MmfLogger.init(context);
        // The manager's context and event bus are private, so they are set by reflection before
        // init() and connect() run with them.
        connectManager = new SHealthConnectManager();
        set(connectManager, "appContext", context);
        set(connectManager, "eventBus", new EventBus());
        connectManager.init();
        connectManager.connect();
        // The service's collaborators are field-injected and visible from this package, so they
        // are assigned directly.
        service = new SHealthExerciseService();
        service.sHealthManager = connectManager;
        service.activityMapper = new ActivityMapper();
        service.appContext = context;
    }

    @Test
    public void aWorkoutReplacesItsEarlierRecordWithTheWorkoutsFields() throws Exception {
        HealthDataStore store = connectManager.getDataStore();
        // Without this grant the service writes nothing, as the last test shows.
        new HealthPermissionManager(store).setPermissionAcquired(SHealthExerciseService.WRITE_EXERCISE_PERMISSION, true);
        // An earlier record with the same uuid but no exercise type; the single-record assertion
        // below shows it was replaced rather than kept beside the new one.
        HealthData earlier = new HealthData();
        earlier.putString("datauuid", "w-41");
        earlier.putLong("duration", 5);
        insert(store, earlier);

        // The write happens off the test thread, so the record is awaited instead of read straight
        // away.
        service.syncWorkoutToSHealthOnThread(workout("w-41", ActivityMapper.RUN, "Morning Run"));

        // The earlier record has no exercise_type, so the wait only ends once the service's own
        // record is present.
        List<HealthData> records = awaitRecordWithType(store);
        assertEquals(1, records.size());
        HealthData record = records.get(0);
        assertEquals("w-41", record.getString("datauuid"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), record.getString("pkg_name"));
        assertEquals(SHealthExercises.RUNNING, record.getLong("exercise_type"));
        // The end time is the start plus the duration: 1700000000000 + 1800500.
        assertEquals(START, record.getLong("start_time"));
        assertEquals(START + 1800500, record.getLong("end_time"));
        // The duration comes from active_time_total, not elapsed_time_total: 1800.5 s × 1000 =
        // 1800500 ms, where elapsed would give 1900000.
        assertEquals(1800500, record.getLong("duration"));
        // The offset is the default zone's offset at the workout start, so the expected value
        // follows the zone the test runs in.
        assertEquals(TimeZone.getDefault().getOffset(START), record.getLong("time_offset"));
        // A metabolic_energy_total of 1000000 must give exactly 239, with zero tolerance.
        assertEquals(239f, record.getFloat("calorie"), 0f);
        assertEquals(5012.5f, record.getFloat("distance"), 0.01f);
        // A mapped activity leaves the custom-name field unset.
        assertNull(record.getString("exercise_custom_type"));
    }

    @Test
    public void anUnmappedActivityIsWrittenAsCustomWithTheWorkoutName() throws Exception {
        HealthDataStore store = connectManager.getDataStore();
        new HealthPermissionManager(store).setPermissionAcquired(SHealthExerciseService.WRITE_EXERCISE_PERMISSION, true);

        // An activity id missing from the mapper gives CUSTOM_TYPE, and the workout name goes into
        // the custom-name field.
        service.syncWorkoutToSHealthOnThread(workout("w-42", "unmapped-type", "Trampoline"));

        HealthData record = awaitRecordWithType(store).get(0);
        assertEquals(SHealthExercises.CUSTOM_TYPE, record.getLong("exercise_type"));
        assertEquals("Trampoline", record.getString("exercise_custom_type"));
    }

    @Test
    public void nothingIsWrittenWithoutTheWritePermission() {
        // With no permission granted the service returns before starting its writer thread, so
        // handlerThread stays null and the store stays empty.
        service.syncWorkoutToSHealthOnThread(workout("w-43", ActivityMapper.RUN, "Run"));

        assertNull(service.handlerThread);
        assertTrue(connectManager.getDataStore().getRecords(EXERCISE).isEmpty());
    }

    /**
     * The self link's id becomes the record's datauuid; name and ids are pasted in unescaped, so
     * they must not contain quotes or backslashes.
     */
    private static Workout workout(String id, String activityTypeId, String name) {
        String json = "{\"name\":\"" + name + "\",\"start_datetime\":" + START + ","
                + "\"aggregates\":{\"active_time_total\":1800.5,\"elapsed_time_total\":1900,"
                + "\"distance_total\":5012.5,\"metabolic_energy_total\":1000000},"
                + "\"_links\":{\"self\":[{\"id\":\"" + id + "\",\"href\":\"/v7.1/workout/" + id + "/\"}],"
                + "\"activity_type\":[{\"id\":\"" + activityTypeId + "\",\"href\":\"/v7.1/activity_type/" + activityTypeId + "/\"}]}}";
        return GsonFactory.newInstance().fromJson(json, Workout.class);
    }

    /**
     * Inserts synchronously: await() blocks until the insert completes, so the record exists
     * before the service runs.
     */
    private static void insert(HealthDataStore store, HealthData data) throws Exception {
        HealthDataResolver.InsertRequest request = new HealthDataResolver.InsertRequest.Builder()
                .setDataType(EXERCISE).build();
        request.addHealthData(data);
        new HealthDataResolver(store, null).insert(request).await();
    }

    /** Waits for the writer thread's record (the one with an exercise type set). */
    private static List<HealthData> awaitRecordWithType(HealthDataStore store) throws InterruptedException {
        // Polls every 10 ms for up to 5 s and returns the whole list, not just the matching
        // record, so callers can count every record; on timeout it fails with an AssertionError.
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            List<HealthData> records = store.getRecords(EXERCISE);
            for (HealthData record : records) {
                if (record.getString("exercise_type") != null) {
                    return records;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no record written");
    }

    /**
     * Looks only at fields declared on the runtime class itself, so an inherited field would throw
     * NoSuchFieldException.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
