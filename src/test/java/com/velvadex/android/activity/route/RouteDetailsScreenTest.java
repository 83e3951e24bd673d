/*
 * Opens a route_details deep link against the test application's servers and checks the route
 * screen it lands on. The test signs in, creates a route, and stores a leaderboard under the
 * route's returned id. It then starts the host with the link and waits for the leader list, which
 * loads after the screen is shown, before it reads the title and the single leader row.
 */
package com.velvadex.android.activity.route;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.HostScreens;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A route_details link on the stand-in servers, signed in: the route the server holds shows its
 * name and its leaders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class RouteDetailsScreenTest {

    @Test
    public void aRouteLinkShowsTheRouteAndItsLeaders() throws Exception {
        StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        String id = StandInAccounts.create("/v7.1/route/", "{\"name\": \"River loop\", \"distance\": 5200,"
                + " \"total_ascent\": 35, \"max_elevation\": 60, \"min_elevation\": 20, \"points\": [{\"lat\": 51.5,"
                + " \"lng\": -0.1, \"elevation\": 20, \"dis\": 0}, {\"lat\": 51.51, \"lng\": -0.11, \"elevation\": 60, \"dis\": 5200}]}");
        // The leaderboard path uses the id that the route's creation returned, so the screen's
        // fetch for this route finds this one leader.
        StandInAccounts.store("/api/0.1/routes/" + id + "/leaderboard.json", "{\"errors\": [], \"output\": {\"leaders\": ["
                + "{\"user_id\": \"41\", \"display_name\": \"Ann\", \"time\": 1500, \"pace\": 3.2, \"date\": \"2026-05-04\"}]}}");

        View shown = HostScreens.next(HostScreens.start(new Intent(Intent.ACTION_VIEW, Uri.parse("mmapps://route_details?id=" + id))),
                RouteDetailsFragment.class).getView();
        ViewGroup leaders = (ViewGroup) shown.findViewById(R.id.lvLeaderList);
        // The leader rows arrive after the screen is shown, so the checks wait until the list
        // holds one row instead of reading it at once.
        StandInAccounts.waitFor(() -> leaders.getChildCount() == 1);
        assertEquals("River loop", ((TextView) shown.findViewById(R.id.tvRouteTitle)).getText().toString());
        assertEquals(1, leaders.getChildCount());
        assertEquals("Ann", ((TextView) leaders.getChildAt(0).findViewById(R.id.tvLeaderName)).getText().toString());
        // With a leader present, the empty-list view must be hidden, and GONE is expected rather
        // than INVISIBLE.
        assertEquals(View.GONE, shown.findViewById(R.id.emptyLeadersView).getVisibility());
    }
}
