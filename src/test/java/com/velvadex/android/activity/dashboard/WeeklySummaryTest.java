package com.velvadex.android.activity.dashboard;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.testsupport.HostScreens;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The dashboard's weekly summary card on the stand-in servers: a workout the user saved this week
 * is counted in the week's totals; one of another user is not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class WeeklySummaryTest {

    @Test
    public void theWeekShowsTheTotalsOfTheUsersWorkouts() throws Exception {
        String me = StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        String other = StandInAccounts.create("/v7.1/user/", "{\"first_name\":\"Olu\"}");
        workout(me, 8500, 2700);
        workout(other, 3000, 900);

        HostActivity host = StandInAccounts.open(DashboardFragment.class, DashboardFragment.createArgs());
        View root = host.getWindow().getDecorView();
        StandInAccounts.waitFor(() -> count(root, "Week of") == 1);
        // Only the user's workout: its distance as the day's bar top and the week's total, its time.
        assertEquals(2, count(root, "8.5"));
        assertEquals(1, count(root, "45:00"));
    }

    private static int count(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    private static void workout(String owner, int meters, int seconds) {
        // Noon of the week's second day: in this week on the server's (UTC) day too, in any time zone.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_WEEK, day.getFirstDayOfWeek());
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.add(Calendar.DAY_OF_MONTH, 1);
        StandInAccounts.create("/v7.1/workout/", "{\"start_datetime\":\"" + HostScreens.iso(day.getTime())
                + "\",\"aggregates\":{\"distance_total\":" + meters + ",\"active_time_total\":" + seconds
                + "},\"_links\":{\"user\":" + StandInAccounts.link("/v7.1/user/", owner) + "}}");
    }
}
