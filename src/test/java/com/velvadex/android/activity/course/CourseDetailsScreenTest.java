package com.velvadex.android.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ua.zenvenix.TokenAuthenticationManager;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.user.UserRef;
import com.velvadex.android.R;
import com.velvadex.android.api.MMFAPICourses;
import com.velvadex.android.api.data.RouteCourses;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.OkHttpClient;

/**
 * Course details on the stand-in servers, signed in: a workout's course (as the courses API
 * answers for it) shows its name, distance and gain, the user's standing (rank, times done) and
 * the month's leaders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class CourseDetailsScreenTest {

    @Test
    public void aCourseShowsItsSummaryAndLeaders() throws Exception {
        String userId = StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        StandInAccounts.store("/api/0.1/courses.json", "{\"errors\": [], \"output\": {\"status\": \"done\", \"courses\": ["
                + "{\"course_id\": 7, \"name\": \"Hill\", \"distance\": 1200.5, \"elevation_gain\": 40}]}}");
        StandInAccounts.store("/api/0.1/courses/7/leaderboard.json", "{\"errors\": [], \"output\": {\"standings\": ["
                + "{\"user_id\": \"41\", \"display_name\": \"Ann\", \"rank\": 1, \"points\": 12, \"duration\": 300},"
                + "{\"user_id\": \"" + userId + "\", \"display_name\": \"Rae\", \"rank\": 2, \"points\": 9, \"duration\": 320}]}}");
        StandInAccounts.store("/api/0.1/courses/7/user_history.json", "{\"errors\": [], \"output\": {\"workouts\": [{\"id\": 5}, {\"id\": 6}]}}");
        MMFAPICourses.RouteCoursesRequest courses = new MMFAPICourses.RouteCoursesRequest(new OkHttpClient(),
                new RequestHeadersConfig("client-id", new TokenAuthenticationManager(((StandInServersApplication) RuntimeEnvironment
                .getApplication()).getObjectGraph().get(UacfIdentitySdk.class).getCachedUserToken())));
        courses.setWorkoutId(99L);
        ActivityType run = new ActivityType();
        run.setLink("self", new Link("/v7.1/activity_type/16/", "16"));

        View shown = StandInAccounts.open(CourseDetailsFragment.class, CourseDetailsFragment.createArgs(new UserRef(userId,
                "/v7.1/user/" + userId + "/"), ((RouteCourses) courses.execute().getData()).getCourse(0), run)).getWindow().getDecorView();
        ListView leaders = (ListView) shown.findViewById(android.R.id.list);
        StandInAccounts.waitFor(() -> leaders.getCount() == 2);
        assertEquals("Hill", ((TextView) shown.findViewById(R.id.tvCourseTitle)).getText().toString());
        assertTrue(((TextView) shown.findViewById(R.id.tvDistance)).getText().toString().startsWith("1.20"));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.userInfo).getVisibility());
        assertEquals("2", ((TextView) shown.findViewById(R.id.userInfo).findViewById(R.id.tvCourseRank)).getText().toString());
        assertEquals("2", ((TextView) shown.findViewById(R.id.userInfo).findViewById(R.id.tvCourseTimesDone)).getText().toString());
        assertEquals(2, leaders.getCount());
        assertEquals(View.VISIBLE, leaders.getVisibility());
    }
}
