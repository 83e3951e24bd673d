package com.velvadex.android.activity.map.plugin;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.velvadex.android.activity.map.MapFragment;

import javax.inject.Inject;

/**
 * The point-of-interest markers of a {@link MapFragment}'s map, which screens show only while the
 * map is full screen. Hiding or showing applies to every marker on the map at the call, and again
 * when the map becomes ready.
 */
public class PoiPlugin implements MapFragment.MapFragmentPlugin {

    private GoogleMap googleMap;
    private boolean visible = true;

    @Inject
    public PoiPlugin() {
        // Dagger
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        applyVisibility();
    }

    public void showAllMarkers() {
        visible = true;
        applyVisibility();
    }

    public void hideAllMarkers() {
        visible = false;
        applyVisibility();
    }

    private void applyVisibility() {
        if (googleMap != null) {
            for (Marker marker : googleMap.getMarkers()) {
                marker.setVisible(visible);
            }
        }
    }
}
