/*
 * Each test builds a Dagger graph from AndroidModule plus WorkoutStoreTestModule, takes
 * WorkoutManager and WorkoutDatabase from it, and closes that database afterwards. Data is written
 * either through the manager or straight into the database. Reads whose results arrive later are
 * awaited by runUntil, which keeps running main-looper tasks until a condition holds. The last
 * test uses the application's own graph under StandInServersApplication and drives the
 * unsynced-workouts screen through HostActivity.
 */
package com.velvadex.android.dal.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.location.Location;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.activity.PendingWorkouts;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.config.module.AndroidModule;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.dal.workouts.timeseries.TimeSeriesResponse;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import dagger.ObjectGraph;

/**
 * The local workout store as the app uses it through WorkoutManager: samples recorded under a
 * local id are read back by that id (all, or a time range), the WorkoutInfo is found by its local
 * id, and clearing the handset keeps only workouts still waiting for upload. The unsynced-workouts
 * screen's Save all result is dropped once that screen has closed.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutManagerTest {

    /**
     * Set anew by setUp for each test; tearDown closes the database held here.
     */
    private WorkoutManager workoutManager;
    private WorkoutDatabase workoutDatabase;

    @Before
    public void setUp() {
        // WorkoutStoreTestModule only lists WorkoutManager and WorkoutDatabase as injectable, so
        // everything they depend on must come from AndroidModule, which is built on the
        // Robolectric application.
        ObjectGraph graph = ObjectGraph.create(new AndroidModule(RuntimeEnvironment.getApplication()),
                new WorkoutStoreTestModule());
        workoutManager = graph.get(WorkoutManager.class);
        workoutDatabase = graph.get(WorkoutDatabase.class);
    }

    @After
    public void tearDown() {
        // Each test builds its own graph, so the database it took is closed here once the test
        // ends.
        workoutDatabase.close();
    }

    /**
     * Polls the condition in rounds. Each round runs pending main-looper tasks, so callbacks
     * posted to the main thread are delivered, then sleeps 2 ms so background work can move on.
     * After 5000 ms, fail throws an AssertionError, which ends the loop.
     */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(2);
        }
    }

    /**
     * Only the local id, the two longs, the heart rate and the location are set; the other fields
     * are null. The second long is always ts - 1000, so ts 2000 gives 1000.
     */
    private static TimeSeries sample(String localId, long ts, Integer heartRate, Location location) {
        return new TimeSeries(localId, ts, ts - 1000L, null, null, heartRate, null, null, null, null, location);
    }

    @Test
    public void timeSeriesAreStoredAndReadBackByLocalId() throws Exception {
        Location start = new Location("gps");
        start.setLatitude(40.0);
        start.setLongitude(-105.0);
        // rec-1 gets two samples in one call and a third later. The sample for "other" at 1500
        // falls between rec-1's times, so the reads below show that samples are split by local id
        // and not by time.
        workoutManager.addTimeSeries(sample("rec-1", 1000L, 120, start), sample("rec-1", 2000L, 130, null));
        workoutManager.addTimeSeries(sample("other", 1500L, 90, null));
        workoutManager.addTimeSeries(sample("rec-1", 3000L, 140, null));
        // The adds may finish after these calls return, so this waits until a blocking read sees
        // all three rec-1 samples and the sample for "other".
        runUntil(() -> workoutManager.getRecordTimeSeriesBlocking("rec-1").getTimeSeries().size() == 3
                && workoutManager.getRecordTimeSeriesBlocking("other").hasTimeSeries());

        // Through a retriever, on the main thread, in time order and only this workout's samples.
        AtomicReference<TimeSeriesResponse> received = new AtomicReference<>();
        // onDataError fails the test with the response code. runUntil below runs the main looper
        // so that onDataReceived can be delivered.
        workoutManager.getRecordTimeSeries("rec-1", new WorkoutManager.RecordTimeSeriesListCallback() {
            @Override
            public void onDataReceived(TimeSeriesResponse data) {
                received.set(data);
            }

            @Override
            public void onDataError(int response) {
                fail("error " + response);
            }
        });
        runUntil(() -> received.get() != null);
        List<TimeSeries> series = received.get().getTimeSeries();
        assertEquals(3, series.size());
        // Only the sample at 1000 has a location, so one Location comes back. Its time is 1000,
        // the sample's ts, not the 0 held in the second long.
        List<Location> locations = TimeSeries.convertTimeSeriesToLocations(series);
        assertEquals(1, locations.size());
        assertEquals(40.0, locations.get(0).getLatitude(), 0.0);
        assertEquals(1000L, locations.get(0).getTime());

        // A time range keeps the samples within it, both ends included.
        assertEquals(2, workoutManager.getRecordTimeSeriesLocations("rec-1", 2000L, 3000L).getTimeSeries().size());
        // A local id with no samples gives an empty list, not null.
        assertEquals(0, workoutManager.getRecordTimeSeriesBlocking("none").getTimeSeries().size());
    }

    @Test
    public void workoutInfoIsFoundByLocalIdAndHandsetClearingKeepsPendingWorkouts() throws Exception {
        // "pending" is written straight to the database with a pending save from the recorder.
        // "saved" gets a server workout id, one time-series sample and no pending row, so the
        // handset clearing below must remove only "saved".
        WorkoutInfo pendingInfo = new WorkoutInfo();
        pendingInfo.setLocalId("pending");
        pendingInfo.setDistanceMeters(5012.7);
        workoutDatabase.updateWorkoutInfo(pendingInfo);
        PendingWorkout pendingWorkout = new PendingWorkout();
        pendingWorkout.setWorkoutInfo(pendingInfo);
        pendingWorkout.setSource(PendingWorkoutSource.RECORDER);
        workoutDatabase.savePendingSave(pendingWorkout);
        WorkoutInfo savedInfo = new WorkoutInfo();
        savedInfo.setLocalId("saved");
        savedInfo.setWorkoutId("42");
        workoutDatabase.updateWorkoutInfo(savedInfo);
        workoutDatabase.addTimeSeries(sample("saved", 1000L, 100, null));

        AtomicReference<WorkoutInfo> found = new AtomicReference<>();
        // The lookup goes through the manager's callback. The distance must come back exactly,
        // since the delta is 0.
        workoutManager.getWorkoutInfoByLocalId("pending", new WorkoutManager.WorkoutInfoCallback() {
            @Override
            public void onDataReceived(WorkoutInfo data) {
                found.set(data);
            }

            @Override
            public void onDataError(int response) {
                fail("error " + response);
            }
        });
        runUntil(() -> found.get() != null);
        assertEquals(5012.7, found.get().getDistanceMeters(), 0.0);

        // The clearing finishes later, so this waits until "saved" is gone before checking what
        // was kept.
        workoutManager.deleteWorkoutInfoFromHandset();
        runUntil(() -> workoutDatabase.getWorkoutInfoByLocalId("saved") == null);
        assertNotNull(workoutDatabase.getWorkoutInfoByLocalId("pending"));
        // The retained workout is still found as pending by its reference key (its local id).
        assertNotNull(workoutDatabase.getPendingWorkoutByLocalId("pending"));
        // The cleared workout's time-series rows are removed along with its info row.
        assertEquals(0, workoutDatabase.getTimeSeries("saved").size());
        assertNull(workoutDatabase.getWorkoutInfoByLocalId("saved"));
    }

    @Test
    @Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
    public void saveAllResultAfterTheUnsyncedWorkoutsScreenClosedIsDropped() throws Exception {
        // Under this Config the application is StandInServersApplication, and the test reads and
        // writes through its object graph, which is the one the screen uses.
        StandInServersApplication app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        StandInAccounts.signIn("pat@example.com", "s3cret", "Pat", "Parker");
        WorkoutDatabase database = app.getObjectGraph().get(WorkoutDatabase.class);
        WorkoutInfo info = new WorkoutInfo();
        info.setLocalId("rec-9");
        info.setName("Morning Run");
        info.setActivityTypeId("16");
        info.setStartDate(new Date());
        info.setTimeTaken(1800);
        database.updateWorkoutInfo(info);
        PendingWorkout pending = new PendingWorkout();
        pending.setSource(PendingWorkoutSource.RECORDER);
        pending.setReady(true);
        pending.setWorkoutInfo(info);
        // Both the info row and a ready pending row from the recorder exist before the screen
        // opens.
        database.savePendingSave(pending);
        // setup() takes the activity through create, start and resume. The fragment's view is
        // awaited because findViewById below needs it.
        Intent intent = HostActivity.createHostActivityIntent(app, PendingWorkouts.class, PendingWorkouts.createArgs(), true);
        ActivityController<HostActivity> screen = Robolectric.buildActivity(HostActivity.class, intent).setup();
        StandInAccounts.waitFor(() -> screen.get().getContentFragment() instanceof PendingWorkouts
                && screen.get().getContentFragment().getView() != null);

        // With the API down the pass asks for a retry; the screen closes before that result arrives.
        app.getApiServer().close();
        screen.get().getContentFragment().getView().findViewById(R.id.saveWorkoutsButton).performClick();
        // The lifecycle runs down in order right after the click, so the save pass started by that
        // click is still under way when the screen is destroyed.
        screen.pause().stop().destroy();

        // Save all on the screen opened again: once the first pass is over (its result handed to the
        // closed screen first), this pass's retry shows the error here.
        View saveAgain = StandInAccounts.open(PendingWorkouts.class, PendingWorkouts.createArgs())
                .getContentFragment().getView().findViewById(R.id.saveWorkoutsButton);
        // Save is clicked again only while no alert dialog is showing, since clicks made before
        // the first pass ends do not lead to one. The wait ends as soon as a dialog has been
        // shown.
        StandInAccounts.waitFor(() -> {
            if (ShadowAlertDialog.getLatestAlertDialog() == null) {
                saveAgain.performClick();
            }
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
    }
}
