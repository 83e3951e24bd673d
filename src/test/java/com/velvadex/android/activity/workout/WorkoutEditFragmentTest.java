package com.velvadex.android.activity.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;

import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutListRef;
import com.ua.zenvenix.workout.WorkoutManager;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.sync.PendingWorkoutIntentService;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The workout log and edit form: a logged workout and an edit reach the API stand-in through the
 * form's own controls, and a form with no or a bad duration is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class WorkoutEditFragmentTest {

    private StandInServersApplication app;
    private HostActivity host;
    private ActivityType run;

    @Before
    public void signIn() throws Exception {
        app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        app.signIn("logger@example.com", "s3cret");
        // An activity type, as the API serves them.
        run = GsonFactory.newInstance().fromJson(
                app.post("/v7.1/activity_type/", "{\"name\":\"Run\",\"location_aware\":true}"), ActivityType.class);
    }

    @Test
    public void loggedWorkoutIsSavedToTheApi() throws Exception {
        open(WorkoutEditFragment.createArgs(false));
        type(R.id.workoutEditDuration, "0:30:00");
        type(R.id.workoutEditDistance, "5");
        type(R.id.workoutEditCalories, "300");
        type(R.id.workoutEditName, "Morning run");
        type(R.id.workoutEditNotes, "Easy pace");
        save();

        List<Workout> workouts = serverWorkouts();
        assertEquals(1, workouts.size());
        Workout workout = workouts.get(0);
        assertEquals(run.getRef().getId(), workout.getActivityTypeRef().getId());
        assertEquals("Morning run", workout.getName());
        assertEquals("Easy pace", workout.getNotes());
        assertEquals(1800.0, workout.getAggregates().getElapsedTimeTotal(), 0.001);
        assertEquals(5000.0, workout.getAggregates().getDistanceTotal(), 0.001);
        assertEquals(300 * 4184.0, workout.getAggregates().getMetabolicEnergyTotal(), 0.001);
    }

    @Test
    public void editUpdatesTheSavedWorkoutAndReturnsIt() throws Exception {
        WorkoutInfo info = new WorkoutInfo();
        info.setActivityTypeId(run.getRef().getId());
        info.setTimeTaken(1200);
        info.setDistanceMeters(3000.0);
        Workout saved = app.getObjectGraph().get(WorkoutManager.class)
                .createWorkout(new WorkoutConverter().toUaSdkWorkout(info, null, null));

        open(WorkoutEditFragment.createArgs(new WorkoutConverter().fromUaSdkWorkout(saved), run, false));
        assertEquals("3.00", text(R.id.workoutEditDistance));
        type(R.id.workoutEditDistance, "4");
        type(R.id.workoutEditName, "Longer than I thought");
        save();

        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        WorkoutInfo result = (WorkoutInfo) shadowOf(host).getResultIntent().getSerializableExtra("workoutInfo");
        assertEquals(4000.0, result.getDistanceMeters(), 0.001);
        List<Workout> workouts = serverWorkouts();
        assertEquals(1, workouts.size());
        assertEquals(saved.getRef().getId(), workouts.get(0).getRef().getId());
        assertEquals("Longer than I thought", workouts.get(0).getName());
        assertEquals(4000.0, workouts.get(0).getAggregates().getDistanceTotal(), 0.001);
    }

    @Test
    public void emptyOrBadDurationIsRefused() throws Exception {
        open(WorkoutEditFragment.createArgs(false));
        uploadStarted(); // the app load's own upload pass
        type(R.id.workoutEditDistance, "5");
        host.findViewById(R.id.workoutEditSave).performClick();
        assertRefused(R.string.workoutEditDurationMissing);

        type(R.id.workoutEditDuration, "1:75:00");
        host.findViewById(R.id.workoutEditSave).performClick();
        assertRefused(R.string.workoutEditDurationBad);
        idle();
        assertNull(uploadStarted());
        assertFalse(host.isFinishing());
    }

    private void assertRefused(int message) {
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(message), ((EditText) host.findViewById(R.id.workoutEditDuration)).getError().toString());
        assertEquals(app.getString(message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Opens the form as its callers do, once its activity types are read. */
    private void open(Bundle args) throws InterruptedException {
        host = Robolectric.buildActivity(HostActivity.class,
                HostActivity.createHostActivityIntent(app, WorkoutEditFragment.class, args, false)).setup().get();
        for (int i = 0; i < 200 && ((Spinner) host.findViewById(R.id.workoutEditActivityType) == null
                || ((Spinner) host.findViewById(R.id.workoutEditActivityType)).getCount() == 0); i++) {
            idle();
        }
        assertTrue("no activity types", ((Spinner) host.findViewById(R.id.workoutEditActivityType)).getCount() > 0);
    }

    /** Saves through the form, and once the form has closed runs the upload the app starts. */
    private void save() throws InterruptedException {
        host.findViewById(R.id.workoutEditSave).performClick();
        for (int i = 0; i < 200 && !host.isFinishing(); i++) {
            idle();
        }
        Intent upload = null;
        for (int i = 0; i < 200 && upload == null; i++) {
            idle();
            upload = uploadStarted();
        }
        assertNotNull("no upload started", upload);
        Robolectric.buildIntentService(PendingWorkoutIntentService.class, upload).create().handleIntent();
    }

    /** The start of the pending workout upload among the services started so far, or null. */
    private Intent uploadStarted() {
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (started.getComponent() != null
                    && PendingWorkoutIntentService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    private List<Workout> serverWorkouts() throws Exception {
        return app.getObjectGraph().get(WorkoutManager.class).fetchWorkoutList(new WorkoutListRef("/v7.1/workout/")).getAll();
    }

    private void type(int id, String text) {
        ((EditText) host.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((EditText) host.findViewById(id)).getText().toString();
    }

    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(20);
    }
}
