/*
 * Checks that GoogleFitManager writes a workout to Google Fit as a session and reads it back.
 * setUp assigns the manager's fields directly: the context, FitSettingsDao, a client with the
 * Sessions API and two scopes, an event bus and the activity mapper. The enabled test turns on
 * fitEnabled, saves it, calls init and connect, inserts a workout, and queries the past week.
 * Because init finishes its settings task on a worker thread, each step polls the main looper with
 * awaitMain until its condition holds. With the flag left off, the manager must neither connect
 * nor insert.
 */
package com.velvadex.android.externalsync.googlefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessActivities;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.result.SessionReadResult;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.workout.Workout;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.settings.SettingsDatabase;
import com.velvadex.android.dal.settings.fit.FitSettings;
import com.velvadex.android.dal.settings.fit.FitSettingsDao;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.externalsync.mapper.ActivityMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Google Fit as the app joins it: the client ApplicationModule builds (on the fitness stand-in),
 * the enabled flag from FitSettingsDao, and a workout written as a session and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleFitManagerTest {

    private SettingsDatabase settingsDatabase;
    private FitSettingsDao fitSettingsDao;
    private GoogleFitManager fitManager;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        MmfLogger.init(context);
        settingsDatabase = new SettingsDatabase(context);
        fitSettingsDao = settingsDatabase.getFitSettingsDao();
        fitManager = new GoogleFitManager();
        // The fields are assigned directly rather than through the object graph, so every
        // collaborator the manager uses is set here.
        fitManager.appContext = context;
        fitManager.fitSettingsDao = fitSettingsDao;
        fitManager.client = new GoogleApiClient.Builder(context)
                .addApi(Fitness.SESSIONS_API)
                .addScope(Fitness.SCOPE_ACTIVITY_READ_WRITE)
                .addScope(Fitness.SCOPE_LOCATION_READ_WRITE)
                .build();
        fitManager.eventBus = new EventBus();
        fitManager.activityMapper = new ActivityMapper();
    }

    @After
    public void tearDown() {
        // Disconnects the client and closes the database after each test, so neither carries into
        // the next test.
        fitManager.disconnect();
        settingsDatabase.close();
    }

    @Test
    public void aWorkoutIsInsertedAsASessionWithCaloriesDistanceAndSteps() throws Exception {
        FitSettings settings = fitSettingsDao.getFitSettings();
        // FitSettings is changed through its private fitEnabled field by reflection, then saved so
        // that init reads the enabled flag from the DAO.
        Field enabled = FitSettings.class.getDeclaredField("fitEnabled");
        enabled.setAccessible(true);
        enabled.setBoolean(settings, true);
        fitSettingsDao.save(settings);

        fitManager.init();
        awaitMain(() -> fitManager.isEnabled());
        fitManager.connect();
        awaitMain(() -> fitManager.isConnected());

        // Starting two hours ago keeps the whole session, start plus 1900 s, in the past and
        // inside the week that querySessionPastWeek reads.
        long start = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(2);
        assertTrue(fitManager.insertData(workout(start)));

        final List<SessionReadResult> results = new ArrayList<>();
        fitManager.querySessionPastWeek(results::add);
        awaitMain(() -> !results.isEmpty());

        SessionReadResult result = results.get(0);
        assertEquals(1, result.getSessions().size());
        Session session = result.getSessions().get(0);
        assertEquals("/v7.1/workout/77/", session.getIdentifier());
        assertEquals("Lunch Run", session.getName());
        assertEquals(FitnessActivities.RUNNING, session.getActivity());
        assertEquals(start, session.getStartTime(TimeUnit.MILLISECONDS));
        // The end time is the start plus elapsed_time_total, 1900 s × 1000 = 1900000 ms;
        // active_time_total (1800) does not set it.
        assertEquals(start + 1900000, session.getEndTime(TimeUnit.MILLISECONDS));
        // The week's read asks for calories and distance only.
        List<DataSet> dataSets = result.getDataSet(session);
        assertEquals(2, dataSets.size());
        assertEquals(DataType.TYPE_CALORIES_EXPENDED, dataSets.get(0).getDataType());
        // 239.006 is metabolic_energy_total 1000000 divided by 4184, the joules in a kilocalorie;
        // 5012.5 is distance_total passed through unchanged.
        assertEquals(239.006f, dataSets.get(0).getDataPoints().get(0).getFloatValues()[0], 0.001f);
        assertEquals(DataType.TYPE_DISTANCE_DELTA, dataSets.get(1).getDataType());
        assertEquals(5012.5f, dataSets.get(1).getDataPoints().get(0).getFloatValues()[0], 0.01f);
        // The built workout data has steps as its third data set (6400 from steps_total), even
        // though the week's read returns only calories and distance.
        assertEquals(6400, fitManager.createGoogleFitWorkoutData(workout(start)).getDataSets()
                .get(2).getDataPoints().get(0).getIntValues()[0]);
    }

    @Test
    public void nothingConnectsOrIsInsertedWhileFitIsOff() {
        // The flag was never set in this test, so init sees Fit as off and neither connect nor
        // insertData has any effect.
        fitManager.init();
        shadowOf(Looper.getMainLooper()).idle();
        fitManager.connect();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(fitManager.isConnected());
        assertFalse(fitManager.insertData(workout(System.currentTimeMillis())));
    }

    /**
     * The self link's href becomes the session identifier and ActivityMapper.RUN maps to
     * FitnessActivities.RUNNING; these are the values the first test asserts.
     */
    private static Workout workout(long start) {
        String json = "{\"name\":\"Lunch Run\",\"start_datetime\":" + start + ","
                + "\"aggregates\":{\"active_time_total\":1800,\"elapsed_time_total\":1900,"
                + "\"distance_total\":5012.5,\"metabolic_energy_total\":1000000,\"steps_total\":6400},"
                + "\"_links\":{\"self\":[{\"id\":\"77\",\"href\":\"/v7.1/workout/77/\"}],"
                + "\"activity_type\":[{\"id\":\"" + ActivityMapper.RUN + "\",\"href\":\"/v7.1/activity_type/" + ActivityMapper.RUN + "/\"}]}}";
        return GsonFactory.newInstance().fromJson(json, Workout.class);
    }

    /** Runs the main looper until the condition holds (the settings task ends on a worker thread). */
    private static void awaitMain(Condition condition) throws InterruptedException {
        // Polls every 10 ms for at most 5000 ms, idling the main looper before each check so
        // results posted from the worker thread are delivered, and fails with "timed out" if the
        // condition never holds.
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private interface Condition {
        boolean holds();
    }
}
