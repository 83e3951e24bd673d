package com.velvadex.android.map.plugin;

import android.graphics.Bitmap;
import android.location.Location;

import com.velvadex.android.map.view.MapType;
import com.ua.zenvenix.premium.livetracking.LiveTracking;

import java.util.List;

/**
 * One feature of a {@link com.velvadex.android.map.view.MapView} (location dot, route, markers,
 * camera...). The map view passes every change it is given to each included plugin; each plugin
 * overrides the hooks it draws and ignores the rest.
 */
public abstract class MapPlugin {

    /** The camera moved: its bearing and tilt in degrees, and its zoom. */
    public void onCameraChanged(float bearing, float tilt, float zoom) {
    }

    /** Drops whatever the plugin shows. */
    public void reset() {
    }

    /** The kind of map tiles to show. */
    public void setMapType(MapType mapType) {
    }

    /** Padding, in pixels, kept clear of overlays. */
    public void setMapPadding(int left, int top, int right, int bottom) {
    }

    /** Moves the camera to location; a null zoom keeps the current zoom. */
    public void setCameraLocation(Location location, Float zoom, boolean animate) {
    }

    /** Turns the camera to bearing, looking at location. */
    public void setCameraBearing(Location location, float bearing, boolean animate) {
    }

    /** The user's latest location. */
    public void setLocation(Location location) {
    }

    /** The compass bearing of the device, in degrees. */
    public void setBearing(float bearing) {
    }

    /** The averaged accuracy of the user's location, in metres. */
    public void setAccuracy(float accuracy) {
    }

    /** Whether new locations are being recorded into a workout track. */
    public void setRecordingLocationUpdates(boolean enabled) {
    }

    /** Whether the map is blurred behind an overlay. */
    public void setMapBlurred(boolean blurred) {
    }

    /** Whether the drop-pin settings are shown. */
    public void setPoiSettingsEnabled(boolean enabled) {
    }

    /** A route to draw. */
    public void setRoute(List<Location> route) {
    }

    /** Removes the drawn route. */
    public void clearRoute() {
    }

    /** Locations of other routes to show as a heat map. */
    public void setRoutes(List<Location> routes) {
    }

    /** Friends currently tracked live. */
    public void setLiveTrackings(List<LiveTracking> liveTrackings) {
    }

    /** The marker image of one live-tracked friend. */
    public void setLiveTrackingMarker(String userId, Bitmap bitmap) {
    }

    /** The track recorded so far. */
    public void setRecordedLocations(List<Location> locations) {
    }
}
