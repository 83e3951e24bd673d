/*
 * Keeps one marker per user id and a separate cache of pictures under the same ids. Once the map
 * exists, setLiveTrackings stores the list and render rebuilds every marker from scratch, putting
 * any cached picture into the new marker's icon. setLiveTrackingMarker caches a picture and
 * changes the current marker in place. A picture that arrives before its marker or before the map
 * is applied at the next render, because removeMarkers and reset leave the cache alone.
 */
package com.velvadex.android.map.plugin.google;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ua.zenvenix.premium.livetracking.LiveTracking;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Shows one marker per friend tracked live, titled with the friend's user id. A friend's round
 * photo becomes the marker's image once it is fetched; the image outlives marker updates.
 */
public class GoogleMapLiveTrackingPlugin extends GoogleMapPlugin {

    /**
     * Markers now on the map by user id; emptied and refilled on each render, so it follows the
     * latest list.
     */
    private final Map<String, Marker> markers = new LinkedHashMap<>();
    /**
     * Never cleared in this class, so a user's picture outlives renders and resets.
     */
    private final Map<String, Bitmap> pictures = new HashMap<>();
    private List<LiveTracking> liveTrackings;

    @Inject
    public GoogleMapLiveTrackingPlugin() {
        // Dagger
    }

    @Override
    protected void render() {
        // Old markers go first, so only users in the current list are shown; a null list leaves
        // the map empty.
        removeMarkers();
        if (liveTrackings == null) {
            return;
        }
        for (LiveTracking liveTracking : liveTrackings) {
            String userId = liveTracking.getUserRef().getId();
            MarkerOptions options = new MarkerOptions().title(userId);
            // No cached picture leaves the default marker icon.
            Bitmap picture = pictures.get(userId);
            if (picture != null) {
                options.icon(BitmapDescriptorFactory.fromBitmap(picture));
            }
            markers.put(userId, googleMap.addMarker(options));
        }
    }

    @Override
    public void setLiveTrackings(List<LiveTracking> liveTrackings) {
        this.liveTrackings = liveTrackings;
        if (googleMap != null) {
            render();
        }
    }

    @Override
    public void setLiveTrackingMarker(String userId, Bitmap bitmap) {
        // A null bitmap is ignored, keeping any earlier picture for that user.
        if (bitmap == null) {
            return;
        }
        pictures.put(userId, bitmap);
        // With no marker yet (user not listed, or map not ready) the picture just waits in
        // pictures for the next render.
        Marker marker = markers.get(userId);
        if (marker != null) {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }
    }

    @Override
    public void reset() {
        liveTrackings = null;
        removeMarkers();
    }

    private void removeMarkers() {
        for (Marker marker : markers.values()) {
            marker.remove();
        }
        markers.clear();
    }
}
