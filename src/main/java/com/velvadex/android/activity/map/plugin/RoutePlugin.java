/*
 * Holds a list of map points, built from a route or from recorded locations, and draws them as one
 * polyline that replaces the previous line on each change, then animates the camera to fit them.
 * Points can be set before the map exists: they are only held until the map has loaded, and then
 * draw renders whatever was set last.
 */
package com.velvadex.android.activity.map.plugin;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.ua.zenvenix.route.Point;
import com.ua.zenvenix.route.Route;
import com.velvadex.android.activity.map.MapFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Draws a route (or a recorded track) on a {@link MapFragment}'s map and fits the camera to it.
 */
public class RoutePlugin implements MapFragment.MapFragmentPlugin {

    private static final int ROUTE_COLOR = 0xff0077ff;
    /**
     * Padding, in pixels, between the fitted route and the map's edges when the camera moves.
     */
    private static final int BOUNDS_PADDING = 50;

    /**
     * Replaced as a whole by setRoute and setLocations, and read by draw and
     * animateCameraToBounds.
     */
    private final List<LatLng> points = new ArrayList<>();
    private GoogleMap googleMap;
    private Polyline polyline;

    @Inject
    public RoutePlugin() {
        // Dagger
    }

    /**
     * The map field is set only once the map has finished loading, not when it is ready, so draw
     * and the camera fit do nothing until then; newLatLngBounds without a view size needs the map
     * to have been laid out.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                RoutePlugin.this.googleMap = googleMap;
                draw();
            }
        });
    }

    /** Draws route's points; points without a latitude or longitude are skipped. */
    public void setRoute(Route route) {
        points.clear();
        // For a route of five points where one lacks a latitude, four LatLngs are kept; if no
        // point has both values, the list ends empty and draw only removes the old line.
        for (int i = 0; i < route.getTotalPoints(); i++) {
            Point point = route.getPointAt(i);
            if (point.getLatitude() != null && point.getLongitude() != null) {
                points.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        draw();
    }

    /** Draws a track through locations. */
    public void setLocations(List<Location> locations) {
        points.clear();
        for (Location location : locations) {
            points.add(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        draw();
    }

    /** Moves the camera to show the whole route; does nothing without a map or points. */
    public void animateCameraToBounds() {
        if (googleMap == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng point : points) {
            bounds.include(point);
        }
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), BOUNDS_PADDING));
    }

    private void draw() {
        if (googleMap == null) {
            return;
        }
        // Only one line is kept: the previous one leaves the map before the new one is added, and
        // an empty point list leaves no line at all.
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        if (!points.isEmpty()) {
            polyline = googleMap.addPolyline(new PolylineOptions().addAll(points).color(ROUTE_COLOR));
            animateCameraToBounds();
        }
    }
}
