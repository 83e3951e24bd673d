/*
 * Drives a GoogleMapView with camera, route and POI plugins included, under Robolectric, and
 * checks the state each plugin's googleMap reports. setUp builds the view inside an activity and
 * records each MapView callback by name, in arrival order. ready() then creates the map and drains
 * the main looper, so the readiness work queued by onCreate has run before any assertion. The
 * tests cover a camera move asked before readiness, fitting to a route, keeping zoom on a null
 * zoom, the find-me button toggling tracking-up, and POI filtering, clicks and removal.
 */
package com.velvadex.android.map.plugin.google;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.velvadex.android.dal.poi.Poi;
import com.velvadex.android.dal.poi.PoiType;
import com.velvadex.android.map.plugin.PoiPlugin;
import com.velvadex.android.map.view.MapView;
import com.velvadex.android.map.view.google.GoogleMapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The map view as MapController drives it, with its plugins over the maps stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleMapViewPluginsTest {

    private final GoogleMapCameraPlugin cameraPlugin = new GoogleMapCameraPlugin();
    private final GoogleMapRoutePlugin routePlugin = new GoogleMapRoutePlugin();
    private final GoogleMapPoiPlugin poiPlugin = new GoogleMapPoiPlugin();
    /**
     * Holds one name per callback received, so a test can compare the whole sequence, including
     * how often ready came, with a single list.
     */
    private final List<String> callbacks = new ArrayList<>();
    private GoogleMapView mapView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mapView = new GoogleMapView(activity);
        mapView.include(cameraPlugin).include(routePlugin).include(poiPlugin).setCallback(new MapView.Callback() {
            @Override
            public void onMapReady() {
                callbacks.add("ready");
            }

            @Override
            public void onFindMeButtonClicked() {
                callbacks.add("findMe");
            }

            @Override
            public void onMapClicked(double lat, double lon) {
                callbacks.add("click");
            }
        });
        activity.setContentView(mapView);
    }

    private void ready() {
        mapView.onCreate(null);
        // Idling runs everything posted to the main looper, so onMapReady and any deferred camera
        // move have happened when ready() returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Location location(double lat, double lon) {
        Location location = new Location("test");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    @Test
    public void mapReadyOnceAfterMapAndLayout_routeFitsCamera() {
        // A camera move asked before the map is ready is made once it is.
        mapView.setCameraLocation(location(10, 20), 17.0F, false);
        ready();
        assertEquals(Arrays.asList("ready"), callbacks);
        assertEquals(10, cameraPlugin.googleMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(17f, cameraPlugin.googleMap.getCameraPosition().zoom, 0f);

        // The route spans latitudes 1 to 3 and longitudes 1 to 5, so the fitted camera is centred
        // on the midpoint (2, 3), as the next lines check.
        mapView.setRoute(Arrays.asList(location(1, 1), location(3, 5)));
        CameraPosition camera = routePlugin.googleMap.getCameraPosition();
        assertEquals(2, camera.target.latitude, 1e-9);
        assertEquals(3, camera.target.longitude, 1e-9);
    }

    @Test
    public void nullZoomKeepsZoom_findMeSwitchesToTrackingUp() {
        ready();
        mapView.setCameraLocation(location(1, 2), 5, false);
        // The cast picks the overload that takes a Float; with a null zoom the camera keeps zoom 5
        // from the previous call and only the target moves to (3, 4).
        mapView.setCameraLocation(location(3, 4), (Float) null, true);
        CameraPosition camera = cameraPlugin.googleMap.getCameraPosition();
        assertEquals(5f, camera.zoom, 0f);
        assertEquals(3, camera.target.latitude, 1e-9);

        mapView.setFollowingLocationUpdates(true);
        // The find-me button is taken to be the last child the map view holds once following is
        // on.
        View findMe = mapView.getChildAt(mapView.getChildCount() - 1);
        // Each click flips tracking-up (false to true, then back) and also reports findMe, so
        // callbacks ends with two findMe entries after ready.
        findMe.performClick();
        assertEquals(true, mapView.isCameraTrackingUp());
        findMe.performClick();
        assertEquals(false, mapView.isCameraTrackingUp());
        assertEquals(Arrays.asList("ready", "findMe", "findMe"), callbacks);
    }

    @Test
    public void poiTypeFiltersMarkers_clickReachesCallback() {
        ready();
        final List<Poi> clicked = new ArrayList<>();
        Poi water = new Poi(1, 1, "Fountain", PoiType.WATER);
        mapView.setPois(Arrays.asList(water, new Poi(2, 2, "Lot", PoiType.PARKING)), new PoiPlugin.PoiPluginCallback() {
            @Override
            public void onPoiClicked(Poi poi) {
                clicked.add(poi);
            }
        });
        // With no type filter set, both POIs get a marker.
        assertEquals(2, poiPlugin.googleMap.getMarkers().size());

        // The filter drops the parking POI's marker and keeps only the water one, which the next
        // lines check by title.
        mapView.setPoiType(PoiType.WATER);
        List<Marker> markers = poiPlugin.googleMap.getMarkers();
        assertEquals(1, markers.size());
        assertEquals("Fountain", markers.get(0).getTitle());
        // The marker click goes straight to the plugin, which must hand the callback the same Poi
        // object that was passed to setPois.
        poiPlugin.onMarkerClicked(markers.get(0));
        assertEquals(Arrays.asList(water), clicked);

        // Removing the only POI still shown leaves the map with no markers.
        mapView.removePoi(water);
        assertEquals(0, poiPlugin.googleMap.getMarkers().size());
    }
}
