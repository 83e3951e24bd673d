package com.velvadex.android.map.plugin.google;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.velvadex.android.map.plugin.MapPlugin;
import com.velvadex.android.map.view.MapType;

import java.util.ArrayList;
import java.util.List;

/**
 * A map plugin drawn on a Google map. Changes that arrive before the map is ready are kept, and
 * {@link #render()} draws them once {@link #onMapReady(GoogleMap)} hands the map over.
 */
public abstract class GoogleMapPlugin extends MapPlugin {

    /** The map, or null until it is ready. */
    protected GoogleMap googleMap;
    /** The map type last asked for, or null to keep the map's own. */
    private MapType mapType;

    /** The map is ready: keeps it, gives it the map type asked for and draws the plugin's state. */
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        applyMapType();
        render();
    }

    @Override
    public void setMapType(MapType mapType) {
        this.mapType = mapType;
        if (googleMap != null) {
            applyMapType();
        }
    }

    /** Gives the map the tiles of {@link #mapType}. */
    private void applyMapType() {
        if (mapType != null) {
            googleMap.setMapType(toGoogleMapType(mapType));
        }
    }

    private static int toGoogleMapType(MapType mapType) {
        switch (mapType) {
            case HYBRID:
                return GoogleMap.MAP_TYPE_HYBRID;
            case SATELLITE:
                return GoogleMap.MAP_TYPE_SATELLITE;
            case TERRAIN:
                return GoogleMap.MAP_TYPE_TERRAIN;
            default:
                return GoogleMap.MAP_TYPE_NORMAL;
        }
    }

    /** Draws the plugin's state on {@link #googleMap}, which is not null here. */
    protected void render() {
    }

    /** A marker was tapped. */
    public void onMarkerClicked(Marker marker) {
    }

    /** A marker's info window was tapped. */
    public void onInfoWindowClicked(Marker marker) {
    }

    /** Fills infoWindowView for marker when the marker is the plugin's own. */
    public void renderInfoWindow(View infoWindowView, Marker marker) {
    }

    /** The point of a location. */
    protected static LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /** The points of locations, in order. */
    protected static List<LatLng> toLatLngs(List<Location> locations) {
        List<LatLng> points = new ArrayList<>();
        for (Location location : locations) {
            points.add(toLatLng(location));
        }
        return points;
    }
}
