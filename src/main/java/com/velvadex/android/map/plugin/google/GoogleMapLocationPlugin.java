package com.velvadex.android.map.plugin.google;

import android.location.Location;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import javax.inject.Inject;

/**
 * Shows the user's location as a marker turned to the compass bearing, and keeps the averaged
 * accuracy of the fixes.
 */
public class GoogleMapLocationPlugin extends GoogleMapPlugin {

    private Location location;
    private float bearing;
    private float accuracy;
    private Marker marker;

    @Inject
    public GoogleMapLocationPlugin() {
        // Dagger
    }

    @Override
    protected void render() {
        if (location == null) {
            return;
        }
        if (marker == null) {
            marker = googleMap.addMarker(new MarkerOptions().position(toLatLng(location)).rotation(bearing));
        } else {
            marker.setPosition(toLatLng(location));
            marker.setRotation(bearing);
        }
    }

    @Override
    public void setLocation(Location location) {
        this.location = location;
        if (googleMap != null) {
            render();
        }
    }

    @Override
    public void setBearing(float bearing) {
        this.bearing = bearing;
        if (marker != null) {
            marker.setRotation(bearing);
        }
    }

    @Override
    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    /** The averaged accuracy of the user's location, in metres (0 until one is known). */
    public float getAccuracy() {
        return accuracy;
    }

    @Override
    public void reset() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        location = null;
    }
}
