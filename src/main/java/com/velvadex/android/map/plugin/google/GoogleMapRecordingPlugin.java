/*
 * Keeps the track as a list of locations and draws it as one polyline, created on the first render
 * and afterwards given the whole point list again. setRecordedLocations replaces the track, while
 * setLocation appends only after setRecordingLocationUpdates(true). Either one redraws at once
 * when the map exists, or waits for the render from onMapReady.
 */
package com.velvadex.android.map.plugin.google;

import android.location.Location;

import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Draws the workout track being recorded: the track restored from the recording so far, plus each
 * new location while recording is on.
 */
public class GoogleMapRecordingPlugin extends GoogleMapPlugin {

    private static final int TRACK_COLOR = 0xffff5500;

    private final List<Location> track = new ArrayList<>();
    private boolean recording;
    private Polyline polyline;

    @Inject
    public GoogleMapRecordingPlugin() {
        // Dagger
    }

    @Override
    protected void render() {
        // Reset removes the line and nulls it, so the next render adds a fresh one.
        if (polyline == null) {
            polyline = googleMap.addPolyline(new PolylineOptions().addAll(toLatLngs(track)).color(TRACK_COLOR));
        } else {
            polyline.setPoints(toLatLngs(track));
        }
    }

    @Override
    public void setRecordingLocationUpdates(boolean enabled) {
        recording = enabled;
    }

    @Override
    public void setLocation(Location location) {
        // Locations that come while not recording, and null ones, are dropped, not queued.
        if (recording && location != null) {
            track.add(location);
            if (googleMap != null) {
                render();
            }
        }
    }

    @Override
    public void setRecordedLocations(List<Location> locations) {
        // Replaces rather than appends, so restoring a recording does not add its points twice.
        track.clear();
        track.addAll(locations);
        if (googleMap != null) {
            render();
        }
    }

    @Override
    public void reset() {
        // recording keeps its value, so appending goes on after a reset if it was on.
        track.clear();
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }
}
