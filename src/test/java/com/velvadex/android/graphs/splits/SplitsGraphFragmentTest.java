package com.velvadex.android.graphs.splits;

import android.view.View;

import com.ua.zenvenix.workout.WorkoutRef;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;
import com.velvadex.android.workout.WorkoutDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Workout detail shows a recorded workout's splits: its distance series cut per kilometer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class SplitsGraphFragmentTest {

    @Test
    public void workoutDetailShowsTheSplitsOfARecordedWorkout() throws Exception {
        StandInAccounts.signIn("splits@example.com", "s3cret", "Sam", "Splits");
        // The type is created first because the workout's _links refer to it by the id returned
        // here.
        String type = StandInAccounts.create("/v7.1/activity_type/", "{\"name\":\"Run\",\"location_aware\":true}");
        // 3.2 km in 16 minutes, a distance sample every 30 seconds, as a recording saves it.
        StringBuilder distance = new StringBuilder("[0,0]");
        for (int i = 1; i <= 32; i++) {
            // Each sample is [seconds, meters]: i = 1 gives [30,100] and i = 32 gives [960,3200],
            // so the last sample agrees with the aggregates distance_total 3200 and
            // elapsed_time_total 960.
            distance.append(",[").append(i * 30).append(",").append(i * 100).append("]");
        }
        String workout = StandInAccounts.create("/v7.1/workout/", "{\"name\":\"Run\",\"privacy\":3,"
                + "\"start_datetime\":\"2026-12-15T10:00:00+00:00\",\"aggregates\":{\"distance_total\":3200,"
                + "\"elapsed_time_total\":960},\"has_time_series\":true,\"time_series\":{\"distance\":[" + distance + "]},"
                + "\"_links\":{\"activity_type\":" + StandInAccounts.link("/v7.1/activity_type/", type) + "}}");

        HostActivity host = StandInAccounts.open(WorkoutDetailFragment.class,
                WorkoutDetailFragment.createAgs(new WorkoutRef(workout, "/v7.1/workout/" + workout + "/")));
        // The expected caption is formatted from the app's own resources, so the test follows any
        // wording change in splitsPace or km.
        String caption = RuntimeEnvironment.getApplication().getString(R.string.splitsPace,
                RuntimeEnvironment.getApplication().getString(R.string.km));
        // The lambda is the condition waited on: the test passes only once shown returns true.
        StandInAccounts.waitFor(() -> shown(host, caption));
    }

    private static boolean shown(HostActivity host, String caption) {
        ArrayList<View> found = new ArrayList<>();
        host.findViewById(R.id.splitsContainer).findViewsWithText(found, caption, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required, so a missing or doubled caption both fail; isShown also
        // needs the view and all its ancestors to be visible.
        return found.size() == 1 && found.get(0).isShown();
    }
}
