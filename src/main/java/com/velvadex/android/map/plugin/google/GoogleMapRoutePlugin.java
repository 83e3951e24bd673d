/*
 * Keeps the route last set and draws it as a single polyline, replacing the previous line on every
 * render. After drawing, the camera jumps without animation to bounds holding every point, padded
 * by ROUTE_PADDING pixels. clearRoute and reset drop both the route and the line, so a later
 * onMapReady draws nothing.
 */
package com.velvadex.android.map.plugin.google;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

import javax.inject.Inject;

/**
 * Draws a route as a line and moves the camera to show all of it.
 */
public class GoogleMapRoutePlugin extends GoogleMapPlugin {

    private static final int ROUTE_COLOR = 0xff0077ff;
    private static final int ROUTE_PADDING = 50;

    /**
     * Held as given, not copied; null or empty means no line.
     */
    private List<Location> route;
    private Polyline polyline;

    @Inject
    public GoogleMapRoutePlugin() {
        // Dagger
    }

    @Override
    protected void render() {
        // The old line goes even when the new route is empty, so setting an empty route clears the
        // map.
        removeLine();
        if (route == null || route.isEmpty()) {
            return;
        }
        List<LatLng> points = toLatLngs(route);
        polyline = googleMap.addPolyline(new PolylineOptions().addAll(points).color(ROUTE_COLOR));
        // Example: points (1,2) and (3,4) give bounds from (1,2) to (3,4); a single point gives
        // bounds of that point alone.
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng point : points) {
            bounds.include(point);
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), ROUTE_PADDING));
    }

    @Override
    public void setRoute(List<Location> route) {
        this.route = route;
        if (googleMap != null) {
            render();
        }
    }

    @Override
    public void clearRoute() {
        // Nulling the route keeps a later render from drawing it again.
        route = null;
        removeLine();
    }

    @Override
    public void reset() {
        clearRoute();
    }

    private void removeLine() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }
}
