/*
 * Stores the course answers the course screens read, creates a workout linked to a route, opens
 * the workout's detail and taps its one course row. The test then reads the CourseDetailsFragment
 * that opens. Title and distance come from the courses answer, rank from the user's standing and
 * times done from the user's history. It also checks the leaders list and the awards in its
 * AwardListFragment child. Waits on row counts keep the checks from running before the answers
 * arrive.
 */
package com.velvadex.android.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ua.zenvenix.workout.WorkoutRef;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.testsupport.HostScreens;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;
import com.velvadex.android.workout.WorkoutDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Course details on the stand-in servers, signed in: a workout's course (as the courses API
 * answers for it), opened from the workout's detail, shows its name, distance and gain, the
 * user's standing (rank, times done), the month's leaders and the course's awards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class CourseDetailsScreenTest {

    @Test
    public void aWorkoutsCourseShowsItsSummaryLeadersAndAwards() throws Exception {
        String userId = StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        // One course, id 7, of 1200.5 m with two achievements; the leaderboard and history answers
        // below use the same id in their paths.
        StandInAccounts.store("/api/0.1/courses.json", "{\"errors\": [], \"output\": {\"status\": \"done\", \"courses\": ["
                + "{\"course_id\": 7, \"name\": \"Hill\", \"distance\": 1200.5, \"elevation_gain\": 40,"
                + " \"achievements\": [{\"short_name\": \"pr1\"}, {\"short_name\": \"kom1\"}]}]}}");
        // Two standings; the signed-in user's, matched by userId, has rank 2, which the user panel
        // shows.
        StandInAccounts.store("/api/0.1/courses/7/leaderboard.json", "{\"errors\": [], \"output\": {\"standings\": ["
                + "{\"user_id\": \"41\", \"display_name\": \"Ann\", \"rank\": 1, \"points\": 12, \"duration\": 300},"
                + "{\"user_id\": \"" + userId + "\", \"display_name\": \"Rae\", \"rank\": 2, \"points\": 9, \"duration\": 320}]}}");
        // Two workouts in the user's history give the times done count of 2.
        StandInAccounts.store("/api/0.1/courses/7/user_history.json", "{\"errors\": [], \"output\": {\"workouts\": [{\"id\": 5}, {\"id\": 6}]}}");
        String type = StandInAccounts.create("/v7.1/activity_type/", "{\"name\":\"Run\",\"location_aware\":true}");
        // The workout links its activity type and a route; the detail screen lists the course for
        // it.
        String workout = StandInAccounts.create("/v7.1/workout/", "{\"name\":\"Run\",\"privacy\":3,"
                + "\"start_datetime\":\"2026-12-15T10:00:00+00:00\",\"_links\":{\"activity_type\":"
                + StandInAccounts.link("/v7.1/activity_type/", type) + ",\"route\":" + StandInAccounts.link("/v7.1/route/", "3") + "}}");

        HostActivity detail = StandInAccounts.open(WorkoutDetailFragment.class,
                WorkoutDetailFragment.createAgs(new WorkoutRef(workout, "/v7.1/workout/" + workout + "/")));
        ViewGroup courseRows = (ViewGroup) detail.findViewById(R.id.lvCourseList);
        // The course list fills once the stored answer arrives; one row is expected.
        StandInAccounts.waitFor(() -> courseRows.getChildCount() == 1);
        courseRows.getChildAt(0).performClick();
        CourseDetailsFragment course = (CourseDetailsFragment) HostScreens.next(detail, CourseDetailsFragment.class);
        HostActivity host = (HostActivity) course.getActivity();
        // The course screen's views are read from the window of the activity that hosts it.
        View shown = host.getWindow().getDecorView();
        ListView leaders = (ListView) shown.findViewById(android.R.id.list);
        StandInAccounts.waitFor(() -> leaders.getCount() == 2);
        assertEquals("Hill", ((TextView) shown.findViewById(R.id.tvCourseTitle)).getText().toString());
        // 1200.5 m shown in kilometres gives a text starting "1.20".
        assertTrue(((TextView) shown.findViewById(R.id.tvDistance)).getText().toString().startsWith("1.20"));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.userInfo).getVisibility());
        // Rank and times done both read "2", one from the standing and one from the two history
        // workouts.
        assertEquals("2", ((TextView) shown.findViewById(R.id.userInfo).findViewById(R.id.tvCourseRank)).getText().toString());
        assertEquals("2", ((TextView) shown.findViewById(R.id.userInfo).findViewById(R.id.tvCourseTimesDone)).getText().toString());
        assertEquals(2, leaders.getCount());
        assertEquals(View.VISIBLE, leaders.getVisibility());

        // The awards list is the first child of the AwardListFragment's view; get() throws if no
        // such child fragment exists.
        ListView awards = (ListView) ((ViewGroup) course.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AwardListFragment).findFirst().get().getView()).getChildAt(0);
        assertEquals(2, awards.getCount());
        // Builds the first award row directly from the adapter; "kom1", second in the answer, is
        // expected first, with its name in the row's second child.
        assertEquals("kom1", ((TextView) ((ViewGroup) awards.getAdapter().getView(0, null, awards)).getChildAt(1)).getText().toString());
    }
}
