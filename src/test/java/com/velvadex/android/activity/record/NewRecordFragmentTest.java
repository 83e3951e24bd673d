package com.velvadex.android.activity.record;

import static com.velvadex.android.testsupport.StandInAccounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.feed.ActivityFeedFragment;
import com.velvadex.android.sync.PendingWorkoutIntentService;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The record screen as a user works it: signed in, Start, GPS fixes, Stop, Save; the workout
 * reaches the API stand-in and the feed opens headed by it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class NewRecordFragmentTest {

    @Test
    public void startStopSaveSendsTheWorkoutToTheApi() throws Exception {
        StandInServersApplication app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager gps = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        StandInAccounts.signIn("runner@example.com", "s3cret", "Rae", "Runner");

        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        waitFor(() -> host.getContentFragment() instanceof NewRecordFragment);
        View screen = host.getContentFragment().getView();
        waitFor(() -> screen.findViewById(R.id.record_activity_type).getVisibility() == View.VISIBLE
                && ((android.widget.TextView) screen.findViewById(R.id.record_activity_type)).length() > 0);

        screen.findViewById(R.id.record_start).performClick();
        waitFor(() -> screen.findViewById(R.id.record_stop).getVisibility() == View.VISIBLE);
        for (int i = 0; i < 5; i++) {
            fix(gps, 30.2672 + i * 0.0002, -97.7431);
        }
        screen.findViewById(R.id.record_stop).performClick();
        waitFor(() -> screen.findViewById(R.id.record_save).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.record_save).performClick();

        Intent feed = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityFeedFragment.class.getName(), feed.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
        // The device runs the upload service the save starts.
        Intent[] upload = new Intent[1];
        waitFor(() -> {
            for (Intent started; upload[0] == null && (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (started.getComponent() != null && PendingWorkoutIntentService.class.getName().equals(started.getComponent().getClassName())) {
                    upload[0] = started;
                }
            }
            return upload[0] != null;
        });
        Robolectric.buildIntentService(PendingWorkoutIntentService.class, upload[0]).create().startCommand(0, 1);
        waitFor(() -> workouts().size() == 1);
        JsonObject workout = workouts().get(0).getAsJsonObject();
        assertTrue("distance: " + workout, workout.getAsJsonObject("aggregates").get("distance_total").getAsDouble() > 50);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.record_start).getVisibility());
    }

    /** The user's workouts on the API stand-in. */
    private static JsonArray workouts() {
        JsonObject page = StandInAccounts.read("/v7.1/workout/");
        return page.has("_embedded") ? page.getAsJsonObject("_embedded").getAsJsonArray("workout") : new JsonArray();
    }

    /** A GPS fix a second after the last. */
    private static void fix(android.location.LocationManager gps, double lat, double lng) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(gps).simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }
}
