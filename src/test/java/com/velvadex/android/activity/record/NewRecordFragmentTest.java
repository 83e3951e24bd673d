/*
 * Every test goes through recordAndSave. It grants fine location, enables the GPS provider on the
 * shadow LocationManager, opens HostActivity and waits for NewRecordFragment as its content. It
 * then presses Start, feeds five fixes through fix, runs the test's callback, and presses Stop and
 * Save. Saving opens the feed and starts PendingWorkoutIntentService; the helper finds that
 * service's start intent with started, runs it by hand, and waits until workouts() reads one
 * workout from the server. Tests then inspect that workout's JSON aggregates and time series, the
 * activity story, or the feed activity kept in the static field feed.
 */
package com.velvadex.android.activity.record;

import static com.velvadex.android.testsupport.StandInAccounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.location.Location;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.feed.ActivityFeedFragment;
import com.velvadex.android.activity.workout.WorkoutPhotoUploadIntentService;
import com.velvadex.android.activity.SensorConnectFragment;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.stats.record.RecordStatView;
import com.velvadex.android.sync.PendingWorkoutIntentService;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.velvadex.android.testsupport.DevicesInRange;
import com.velvadex.android.testsupport.HostScreens;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * The record screen as a user works it: signed in, Start, GPS fixes, Stop, Save; the workout
 * reaches the API stand-in and the feed opens headed by it; a photo added while recording is
 * uploaded with it; a connected heart rate strap's readings are shown and saved with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class NewRecordFragmentTest {

    /**
     * recordAndSave does not sign in itself, so every test relies on this sign-in having run
     * first.
     */
    @Before
    public void signIn() throws Exception {
        StandInAccounts.signIn("runner@example.com", "s3cret", "Rae", "Runner");
    }

    @Test
    public void startStopSaveSendsTheWorkoutToTheApi() throws Exception {
        // A do-nothing callback records only the five fixes.
        View screen = recordAndSave(host -> { });
        JsonObject workout = workouts().get(0).getAsJsonObject();
        // Five fixes 0.0002 degrees of latitude apart give four gaps of about 22 m, roughly 89 m
        // in all, so more than 50 leaves room for fixes the app may drop or smooth.
        assertTrue("distance: " + workout, workout.getAsJsonObject("aggregates").get("distance_total").getAsDouble() > 50);
        // Start showing again after the save means the screen reset for a new recording.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.record_start).getVisibility());
    }

    @Test
    public void speedsReachTheApiInMetersPerSecondWithTheirMaximum() throws Exception {
        recordAndSave(host -> { });
        JsonObject workout = workouts().get(0).getAsJsonObject();
        double max = workout.getAsJsonObject("aggregates").get("speed_max").getAsDouble();
        // One degree of latitude is about 111 km, so 0.0002 degrees each second is about 22.2 m/s;
        // a km/h or mph value would fall far outside the 0.5 tolerance.
        assertEquals("0.0002 degrees of latitude a second", 22.2, max, 0.5);
        // Each speed sample is a pair whose index 1 holds the value, so this loop finds the
        // largest value in the series.
        double seriesMax = 0;
        for (JsonElement sample : workout.getAsJsonObject("time_series").getAsJsonArray("speed")) {
            seriesMax = Math.max(seriesMax, sample.getAsJsonArray().get(1).getAsDouble());
        }
        // The aggregate maximum must match the series maximum within 0.01, so both are kept in the
        // same unit.
        assertEquals(max, seriesMax, 0.01);
    }

    @Test
    public void aPhotoAddedWhileRecordingIsUploadedOnSave() throws Exception {
        // A real 400x300 JPEG in the cache dir gives the picker result a readable file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        recordAndSave(host -> {
            host.findViewById(R.id.record_photo).performClick();
            ShadowLooper.idleMainLooper();
            ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // performItemClick is given the row's own view, taken from the list at that position.
            options.performItemClick(options.getChildAt(1), 1, 1); // Choose a photo
            // The gallery request the screen started is answered with the photo's file Uri, as a
            // gallery app would answer it.
            ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
            shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        });
        // The photo upload service is run by hand from the intent the app started it with, after
        // recordAndSave has already run the workout upload.
        Robolectric.buildIntentService(WorkoutPhotoUploadIntentService.class, started(WorkoutPhotoUploadIntentService.class))
                .create().startCommand(0, 2);

        // The workout's story in the feed holds the photo, uploaded.
        JsonObject story = StandInAccounts.read("/v7.1/activity_story/?feed_type=workout").getAsJsonObject("_embedded")
                .getAsJsonArray("activity_story").get(0).getAsJsonObject();
        // The first attachment's status of ready shows that the photo upload finished and was
        // linked to the workout's story.
        assertEquals("ready", story.getAsJsonArray("attachments").get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void aStrapReadingReachesTheRecordingAndItsSavedWorkout() throws Exception {
        // The search on the connect screen must find exactly one device, so one heart-rate device
        // is put in range before it opens.
        DevicesInRange.put((StandInServersApplication) RuntimeEnvironment.getApplication(), "hr");
        // The user connects the strap: Heart rate, Search, the strap found.
        View connect = StandInAccounts.open(SensorConnectFragment.class, SensorConnectFragment.createArgs(HwSensorEnum.SENSOR_HEART_RATE))
                .getContentFragment().getView();
        connect.findViewById(R.id.sensor_connect_search).performClick();
        ListView found = connect.findViewById(R.id.sensor_connect_found);
        waitFor(() -> found.getCount() == 1);
        // Tapping the only found row connects the strap. The 72 bpm text confirms readings arrive
        // before recording begins.
        shadowOf(found).performItemClick(0);
        waitFor(() -> ((TextView) connect.findViewById(R.id.sensor_connect_reading)).getText().toString().equals("72 bpm"));

        // The check runs while recording, and searches the whole window's view tree for the
        // current heart rate stat.
        recordAndSave(host -> assertEquals("72", heartRateShown(host.getWindow().getDecorView())));
        JsonObject workout = workouts().get(0).getAsJsonObject();
        // With every reading at 72, the average is 72.
        assertEquals(72, workout.getAsJsonObject("aggregates").get("heartrate_avg").getAsInt());
        JsonArray series = workout.getAsJsonObject("time_series").getAsJsonArray("heartrate");
        // More than one sample shows readings were taken throughout the recording, and the last
        // one must still read 72.
        assertTrue("heart rate series: " + series, series.size() > 1);
        assertEquals(72, series.get(series.size() - 1).getAsJsonArray().get(1).getAsInt());
    }

    @Test
    public void theSavedWorkoutsRowInTheFeedOpensItsDetailAfterItsUpload() throws Exception {
        recordAndSave(host -> { });
        // The name the server saved is the one the detail screen must show.
        String name = workouts().get(0).getAsJsonObject().get("name").getAsString();
        View[] row = new View[1];
        // A one-element array lets the lambda keep the header it found. The wait needs it both
        // present and shown, so the feed has rendered the story before the click.
        waitFor(() -> (row[0] = feed.findViewById(R.id.storyHeader)) != null && row[0].isShown());
        row[0].performClick();

        // HostScreens.next answers the WorkoutDetailFragment the click opened from the feed
        // activity.
        View detail = HostScreens.next(feed, WorkoutDetailFragment.class).getView();
        waitFor(() -> name.equals(((TextView) detail.findViewById(R.id.workoutName)).getText().toString()));
    }

    /** The value of the record screen's current heart rate stat, or null when it shows none. */
    private static String heartRateShown(View view) {
        // A RecordStatView counts only when its label equals curHeartRateWithUnit, so the other
        // stats using the same view class are skipped.
        if (view instanceof RecordStatView && ((TextView) view.findViewById(R.id.statLabel)).getText().toString()
                .equals(view.getContext().getString(R.string.curHeartRateWithUnit))) {
            return ((TextView) view.findViewById(R.id.statValue)).getText().toString();
        }
        // Depth-first through the children, with the first match in child order returned. The
        // ViewGroup test in the loop condition ends the loop at once for plain views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String shown = heartRateShown(((ViewGroup) view).getChildAt(i));
            if (shown != null) {
                return shown;
            }
        }
        return null;
    }

    /** The feed the last save opened. */
    private static HostActivity feed;

    /**
     * Signed in, the record screen: Start, GPS fixes (doing what is given on the way), Stop, Save;
     * the feed opens and the upload service the save starts runs. Answers the record screen.
     */
    private static View recordAndSave(Consumer<HostActivity> whileRecording) throws Exception {
        StandInServersApplication app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        // The permission and the enabled GPS provider are both set before the activity opens, so
        // the record screen can take location updates from its start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager gps = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The app's start flow lands on NewRecordFragment. Waiting for a shown, non-empty activity
        // type means the screen is ready before Start is clicked.
        waitFor(() -> host.getContentFragment() instanceof NewRecordFragment);
        View screen = host.getContentFragment().getView();
        waitFor(() -> screen.findViewById(R.id.record_activity_type).getVisibility() == View.VISIBLE
                && ((android.widget.TextView) screen.findViewById(R.id.record_activity_type)).length() > 0);

        screen.findViewById(R.id.record_start).performClick();
        waitFor(() -> screen.findViewById(R.id.record_stop).getVisibility() == View.VISIBLE);
        // Five fixes, each 0.0002 degrees further north at a fixed longitude and one second after
        // the last.
        for (int i = 0; i < 5; i++) {
            fix(gps, 30.2672 + i * 0.0002, -97.7431);
        }
        // The callback runs after the fixes and before Stop, so whatever it does happens while
        // recording.
        whileRecording.accept(host);
        screen.findViewById(R.id.record_stop).performClick();
        waitFor(() -> screen.findViewById(R.id.record_save).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.record_save).performClick();

        // The intent Save started names ActivityFeedFragment in EXTRA_FRAGMENT_CLASS.
        // HostScreens.showing opens it, and the activity is kept in feed for the feed-row test.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityFeedFragment.class.getName(), next.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
        feed = (HostActivity) HostScreens.showing(next, ActivityFeedFragment.class).getActivity();
        // The device runs the upload service the save starts.
        Robolectric.buildIntentService(PendingWorkoutIntentService.class, started(PendingWorkoutIntentService.class))
                .create().startCommand(0, 1);
        // Waiting until the server holds one workout means tests can read index 0 as the workout
        // just saved.
        waitFor(() -> workouts().size() == 1);
        return screen;
    }

    /** The intent the app started the service with, once it has. */
    private static Intent started(Class<?> service) throws InterruptedException {
        // A one-element array lets the lambda set the intent it finds.
        Intent[] start = new Intent[1];
        waitFor(() -> {
            // Each getNextStartedService call takes one intent off the queue. Intents for other
            // services read here are not seen again, and the loop stops at the first match.
            for (Intent next; start[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (next.getComponent() != null && service.getName().equals(next.getComponent().getClassName())) {
                    start[0] = next;
                }
            }
            return start[0] != null;
        });
        return start[0];
    }

    /** The user's workouts on the API stand-in. */
    private static JsonArray workouts() {
        JsonObject page = StandInAccounts.read("/v7.1/workout/");
        // A page without _embedded, as before any workout exists, gives an empty array so the size
        // wait in recordAndSave keeps polling.
        return page.has("_embedded") ? page.getAsJsonObject("_embedded").getAsJsonArray("workout") : new JsonArray();
    }

    /** The time of the last GPS fix. */
    private static long lastFix;

    /** A GPS fix a second after the last. */
    private static void fix(android.location.LocationManager gps, double lat, double lng) {
        // Advancing the main looper clock one second before each fix spaces the fixes a second
        // apart in the app's own time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5f);
        // lastFix + 1000 keeps fix times at least a second apart even when the wall clock moved
        // less, and the max with currentTimeMillis keeps them no earlier than now. For example, if
        // the last fix is 5000 and the clock reads 5200, the next fix gets 6000.
        lastFix = Math.max(lastFix + 1000, System.currentTimeMillis());
        location.setTime(lastFix);
        // SystemClock here moves with the looper advance above, so elapsed time grows in step with
        // the fix times.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Idling after simulating delivers the fix to the app's listeners before the next fix or
        // step.
        shadowOf(gps).simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }
}
