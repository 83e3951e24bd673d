package com.velvadex.android.workout;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;
import com.ua.zenvenix.route.RouteRef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The map of a route on the stand-in servers: the map type chosen from the options menu is the
 * map's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class MapDetailsFragmentTest {

    @Test
    public void satelliteFromTheMenuTurnsTheMapToSatellite() throws Exception {
        StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        // create stores the JSON body at the given path and returns the id used below.
        String id = StandInAccounts.create("/v7.1/route/", "{\"name\":\"River loop\",\"distance\":5200,\"points\":["
                + "{\"lat\":51.5,\"lng\":-0.1},{\"lat\":51.51,\"lng\":-0.11}]}");

        // The fragment gets only a reference holding the route's id.
        HostActivity host = StandInAccounts.open(MapDetailsFragment.class,
                MapDetailsFragment.createArgs(RouteRef.getBuilder().setId(id).build()));
        // The one-element array lets the lambda set the map, because a lambda can only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((com.google.android.gms.maps.MapView) ((ViewGroup) host.findViewById(R.id.map_view)).getChildAt(0))
                .getMapAsync(googleMap -> map[0] = googleMap);
        // getMapAsync delivers the map through a callback, so without this wait map[0] could still
        // be null when it is read below.
        StandInAccounts.waitFor(() -> map[0] != null);

        // Clicking the menu item sends it to the activity's options-item handling, which is
        // expected to reach the fragment.
        Shadows.shadowOf(host).clickMenuItem(R.id.menu_satellite);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map[0].getMapType());
    }
}
