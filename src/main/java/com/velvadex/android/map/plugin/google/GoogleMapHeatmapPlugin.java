package com.velvadex.android.map.plugin.google;

import android.location.Location;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows where other routes are: one point marker per location given. The stand-in renderer has no
 * heat-map layer, so the points are plain markers.
 */
public class GoogleMapHeatmapPlugin extends GoogleMapPlugin {

    private List<Location> routes = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();

    @Inject
    public GoogleMapHeatmapPlugin() {
        // Dagger
    }

    @Override
    protected void render() {
        removeMarkers();
        for (Location location : routes) {
            markers.add(googleMap.addMarker(new MarkerOptions().position(toLatLng(location))));
        }
    }

    @Override
    public void setRoutes(List<Location> routes) {
        this.routes = routes != null ? new ArrayList<>(routes) : new ArrayList<Location>();
        if (googleMap != null) {
            render();
        }
    }

    @Override
    public void reset() {
        routes.clear();
        removeMarkers();
    }

    private void removeMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }
}
