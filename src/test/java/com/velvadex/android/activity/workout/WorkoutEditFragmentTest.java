/*
 * Drives WorkoutEditFragment through its own fields and save button, with a signed-in account and
 * a Rowing activity type created before each test. A successful save finishes the host and starts
 * PendingWorkoutIntentService. save() waits for both and runs that service's intent by hand, so
 * the workout reaches the server before the tests read it back. The tests cover a new workout, a
 * story that lets its detail screen share, an edit of an existing workout, and the refusal of a
 * missing or malformed duration, which must show an error and start no upload.
 */
package com.velvadex.android.activity.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutRef;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.sync.PendingWorkoutIntentService;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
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

/**
 * The workout log and edit form: a logged workout and an edit reach the API stand-in through the
 * form's own controls, and a form with no or a bad duration is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class WorkoutEditFragmentTest {

    private HostActivity host;
    /**
     * Id of the Rowing activity type, set in signIn and compared with the saved workout's
     * activity_type link.
     */
    private String rowing;

    @Before
    public void signIn() throws Exception {
        StandInAccounts.signIn("logger@example.com", "s3cret", "Lou", "Logger");
        // An activity type, as the API serves them.
        rowing = StandInAccounts.create("/v7.1/activity_type/", "{\"name\":\"Rowing\",\"location_aware\":false}");
    }

    @Test
    public void loggedWorkoutIsSavedToTheApi() throws Exception {
        open(WorkoutEditFragment.createArgs(false));
        Spinner types = (Spinner) host.findViewById(R.id.workoutEditActivityType);
        // Every item is checked and any matching name is selected, so the last Rowing entry wins
        // if there is more than one.
        for (int i = 0; i < types.getCount(); i++) {
            if ("Rowing".equals(types.getItemAtPosition(i))) {
                types.setSelection(i);
            }
        }
        // The duration is typed as hours, minutes and seconds, and 0:30:00 is saved below as 1800
        // seconds.
        type(R.id.workoutEditDuration, "0:30:00");
        // Distance is typed in kilometres and saved in metres, so 5 becomes 5000.
        type(R.id.workoutEditDistance, "5");
        type(R.id.workoutEditCalories, "300");
        type(R.id.workoutEditName, "Morning run");
        type(R.id.workoutEditNotes, "Easy pace");
        save();

        JsonArray workouts = serverWorkouts();
        assertEquals(1, workouts.size());
        JsonObject workout = workouts.get(0).getAsJsonObject();
        assertEquals(rowing, workout.getAsJsonObject("_links").getAsJsonArray("activity_type").get(0)
                .getAsJsonObject().get("id").getAsString());
        assertEquals("Morning run", workout.get("name").getAsString());
        assertEquals("Easy pace", workout.get("notes").getAsString());
        JsonObject aggregates = workout.getAsJsonObject("aggregates");
        assertEquals(1800.0, aggregates.get("elapsed_time_total").getAsDouble(), 0.001);
        assertEquals(5000.0, aggregates.get("distance_total").getAsDouble(), 0.001);
        // Calories are saved as energy in joules: 300 kcal times 4184 gives 1255200.
        assertEquals(300 * 4184.0, aggregates.get("metabolic_energy_total").getAsDouble(), 0.001);
    }

    @Test
    public void loggedWorkoutHasItsStorySoItsDetailShares() throws Exception {
        open(WorkoutEditFragment.createArgs(false));
        type(R.id.workoutEditDuration, "0:30:00");
        save();
        // The workout's id is read from its self link, as the server reports it.
        String id = serverWorkouts().get(0).getAsJsonObject().getAsJsonObject("_links").getAsJsonArray("self").get(0)
                .getAsJsonObject().get("id").getAsString();

        HostActivity detail = StandInAccounts.open(WorkoutDetailFragment.class,
                WorkoutDetailFragment.createAgs(WorkoutRef.getBuilder().setId(id).build()));
        // The share button shows only once the detail has loaded the workout, so the click waits
        // for it.
        StandInAccounts.waitFor(detail.findViewById(R.id.share_button)::isShown);
        detail.findViewById(R.id.share_button).performClick();
        ShadowLooper.idleMainLooper();
        // The share dialog is looked up by its tag among the content fragment's child fragments,
        // after the looper runs.
        assertNotNull("Share opens the share dialog",
                detail.getContentFragment().getChildFragmentManager().findFragmentByTag("ShareDialog"));
    }

    @Test
    public void editUpdatesTheSavedWorkoutAndReturnsIt() throws Exception {
        // The existing workout holds 1200 s and 3000 m and links the Rowing type, and it is then
        // read back and parsed with GsonFactory.
        String id = StandInAccounts.create("/v7.1/workout/", "{\"privacy\":3,\"aggregates\":"
                + "{\"elapsed_time_total\":1200,\"distance_total\":3000},\"_links\":{\"activity_type\":"
                + StandInAccounts.link("/v7.1/activity_type/", rowing) + "}}");
        Workout saved = GsonFactory.newInstance().fromJson(StandInAccounts.read("/v7.1/workout/" + id + "/"), Workout.class);
        ActivityType type = GsonFactory.newInstance().fromJson(StandInAccounts.read("/v7.1/activity_type/" + rowing + "/"),
                ActivityType.class);

        // The form opens in edit mode from the SDK workout, converted by WorkoutConverter,
        // together with its activity type.
        open(WorkoutEditFragment.createArgs(new WorkoutConverter().fromUaSdkWorkout(saved), type, false));
        // 3000 m shows as 3.00 in the distance field, as kilometres with two decimals.
        assertEquals("3.00", text(R.id.workoutEditDistance));
        type(R.id.workoutEditDistance, "4");
        type(R.id.workoutEditName, "Longer than I thought");
        save();

        // An edit returns its result to the caller: RESULT_OK and a WorkoutInfo extra holding the
        // new 4000 m.
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        WorkoutInfo result = (WorkoutInfo) shadowOf(host).getResultIntent().getSerializableExtra("workoutInfo");
        assertEquals(4000.0, result.getDistanceMeters(), 0.001);
        JsonArray workouts = serverWorkouts();
        // There is still one workout with the same self id, so the edit updated it in place rather
        // than creating another.
        assertEquals(1, workouts.size());
        JsonObject workout = workouts.get(0).getAsJsonObject();
        assertEquals(id, workout.getAsJsonObject("_links").getAsJsonArray("self").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("Longer than I thought", workout.get("name").getAsString());
        assertEquals(4000.0, workout.getAsJsonObject("aggregates").get("distance_total").getAsDouble(), 0.001);
    }

    @Test
    public void emptyOrBadDurationIsRefused() throws Exception {
        open(WorkoutEditFragment.createArgs(false));
        // The returned value is discarded; the call consumes the upload the app started on load,
        // so the later check sees only uploads caused by these saves.
        uploadStarted(); // the app load's own upload pass
        type(R.id.workoutEditDistance, "5");
        host.findViewById(R.id.workoutEditSave).performClick();
        // A save with no duration is refused with the missing-duration message.
        assertRefused(R.string.workoutEditDurationMissing);

        // A duration whose minutes part is 75 gets the bad-duration message instead.
        type(R.id.workoutEditDuration, "1:75:00");
        host.findViewById(R.id.workoutEditSave).performClick();
        assertRefused(R.string.workoutEditDurationBad);
        ShadowLooper.idleMainLooper();
        // Neither refused save started an upload, and the form stays open.
        assertNull(uploadStarted());
        assertFalse(host.isFinishing());
    }

    private void assertRefused(int message) {
        ShadowLooper.idleMainLooper();
        String refusal = RuntimeEnvironment.getApplication().getString(message);
        // The refusal appears twice: as the duration field's error and as the message of the
        // latest alert dialog.
        assertEquals(refusal, ((EditText) host.findViewById(R.id.workoutEditDuration)).getError().toString());
        assertEquals(refusal, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Opens the form as its callers do, once its activity types are read. */
    private void open(Bundle args) throws Exception {
        host = StandInAccounts.open(WorkoutEditFragment.class, args);
        // Tests wait until the spinner has items, so the activity types are loaded before any
        // field is set.
        StandInAccounts.waitFor(() -> ((Spinner) host.findViewById(R.id.workoutEditActivityType)).getCount() > 0);
    }

    /** Saves through the form, and once the form has closed runs the upload the app starts. */
    private void save() throws InterruptedException {
        host.findViewById(R.id.workoutEditSave).performClick();
        // The host finishing marks a save that passed validation.
        StandInAccounts.waitFor(host::isFinishing);
        Intent[] upload = new Intent[1];
        // The started upload is captured through the array because the lambda cannot assign a
        // local, and the wait ends when uploadStarted finds it.
        StandInAccounts.waitFor(() -> (upload[0] = uploadStarted()) != null);
        // The service is created and its intent handled on this thread, so the upload is done once
        // save returns.
        Robolectric.buildIntentService(PendingWorkoutIntentService.class, upload[0]).create().handleIntent();
    }

    /** The start of the pending workout upload among the services started so far, or null. */
    private static Intent uploadStarted() {
        // Each call takes the next started service off the shadow's queue, so services passed over
        // here are gone for later calls too.
        for (Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); started != null;
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            // Intents without a component are skipped before the class name is compared.
            if (started.getComponent() != null
                    && PendingWorkoutIntentService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    private static JsonArray serverWorkouts() {
        // The server's list reply keeps workouts under _embedded.workout.
        return StandInAccounts.read("/v7.1/workout/").getAsJsonObject("_embedded").getAsJsonArray("workout");
    }

    private void type(int id, String text) {
        ((EditText) host.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((EditText) host.findViewById(id)).getText().toString();
    }
}
