/*
 * Sets up three routes, one bookmark and a last known location on the test servers, then opens the
 * routes screen on its second tab. It steps through the tabs and checks which routes each tab
 * lists, waiting for each fetch to finish before reading the list. The last step taps a row and
 * checks that the host starts another host for the route details. The route helper posts a route
 * with a 5000 m distance and one start point, owned by the given user.
 */
package com.velvadex.android.activity.route;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.widget.ListView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The routes screen on the stand-in servers: each tab lists its routes (the user's own, the
 * bookmarked ones, those starting near the last location) and a route opens its details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class RoutesFragmentTest {

    @Test
    public void eachTabListsItsRoutesAndARouteOpensItsDetails() throws Exception {
        String me = StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        String other = StandInAccounts.create("/v7.1/user/", "{\"first_name\":\"Olu\"}");
        route(me, "Park loop", 30.27, -97.74);
        // Only the other user's River trail is bookmarked, so the tab opened with createArgs(1)
        // lists it alone.
        String river = route(other, "River trail", 30.26, -97.75);
        route(other, "Far away", 47.6, -122.3);
        StandInAccounts.create("/v7.1/route_bookmark/", "{\"_links\":{\"route\":" + StandInAccounts.link("/v7.1/route/", river)
                + ",\"user\":" + StandInAccounts.link("/v7.1/user/", me) + "}}");
        // Location access is granted and a gps fix is set before the screen opens, so the nearby
        // tab has a last location to read. The fix lies within a few hundredths of a degree of the
        // first two routes and far from the third.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location("gps");
        here.setLatitude(30.261);
        here.setLongitude(-97.749);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", here);

        HostActivity host = StandInAccounts.open(RoutesFragment.class, RoutesFragment.createArgs(1));
        ListView list = (ListView) host.findViewById(R.id.item_list);
        StandInAccounts.waitFor(() -> list.getCount() == 1);
        // A row reads the route name followed by its distance in km to one decimal, so 5000 m
        // shows as 5.0 km.
        assertEquals("River trail (5.0 km)", list.getItemAtPosition(0));

        host.findViewById(R.id.routes_mine).performClick();
        // The row is read only when the list holds exactly one item, so the wait passes only once
        // the mine tab has replaced the earlier list with Park loop.
        StandInAccounts.waitFor(() -> "Park loop (5.0 km)".equals(list.getCount() == 1 ? list.getItemAtPosition(0) : null));

        host.findViewById(R.id.routes_nearby).performClick();
        // The nearby tab lists the two routes close to the fix and leaves out the one far away.
        StandInAccounts.waitFor(() -> list.getCount() == 2);
        assertEquals("River trail (5.0 km)", list.getItemAtPosition(0));

        list.performItemClick(list.getChildAt(0), 0, 0);
        // The tap does not swap fragments in place; it starts a new host activity whose extra
        // names RouteDetailsFragment.
        assertEquals(RouteDetailsFragment.class.getName(), Shadows.shadowOf(host).getNextStartedActivity()
                .getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
    }

    /**
     * Each route gets distance 5000 and a single point at the given position, with its user link
     * pointing at owner, and the created route's id is returned.
     */
    private static String route(String owner, String name, double lat, double lng) {
        return StandInAccounts.create("/v7.1/route/", "{\"name\":\"" + name + "\",\"distance\":5000,\"points\":[{\"lat\":"
                + lat + ",\"lng\":" + lng + "}],\"_links\":{\"user\":" + StandInAccounts.link("/v7.1/user/", owner) + "}}");
    }
}
