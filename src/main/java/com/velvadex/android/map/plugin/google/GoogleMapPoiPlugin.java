/*
 * Keeps its own copy of the points and a marker-to-point map of what is drawn. Every change (kind,
 * list, add, remove) goes through redraw, which renders only once the map is ready. render removes
 * all markers, then adds one for each point whose type equals poiType, or for every point when
 * poiType is null. onMarkerClicked looks the tapped marker up in that map, so a tap on a marker
 * this plugin did not draw finds no point and is ignored.
 */
package com.velvadex.android.map.plugin.google;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velvadex.android.dal.poi.Poi;
import com.velvadex.android.dal.poi.PoiType;
import com.velvadex.android.map.plugin.PoiPlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Shows the points of interest of the chosen kind as markers (all kinds while none is chosen), and
 * tells the callback which point a tapped marker stands for.
 */
public class GoogleMapPoiPlugin extends GoogleMapPlugin implements PoiPlugin {

    /**
     * A copy, so later changes to the caller's list do not reach the map.
     */
    private final List<Poi> pois = new ArrayList<>();
    /**
     * Keyed by Marker so that a tap leads back to its point.
     */
    private final Map<Marker, Poi> markers = new LinkedHashMap<>();
    private PoiType poiType;
    private PoiPluginCallback callback;

    @Inject
    public GoogleMapPoiPlugin() {
        // Dagger
    }

    @Override
    protected void render() {
        removeMarkers();
        for (Poi poi : pois) {
            // Example: with poiType set to one kind, points of any other kind get no marker;
            // setting it back to null shows them all again.
            if (poiType == null || poi.getType() == poiType) {
                Marker marker = googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(poi.getLatitude(), poi.getLongitude()))
                        .title(poi.getName()));
                markers.put(marker, poi);
            }
        }
    }

    @Override
    public void setPoiType(PoiType poiType) {
        this.poiType = poiType;
        redraw();
    }

    @Override
    public void setPois(List<Poi> pois, PoiPluginCallback callback) {
        this.pois.clear();
        // A null list is treated like an empty one.
        if (pois != null) {
            this.pois.addAll(pois);
        }
        // Replaced even when null; taps are then ignored.
        this.callback = callback;
        redraw();
    }

    @Override
    public void addPoi(Poi poi) {
        pois.add(poi);
        redraw();
    }

    @Override
    public void removePoi(Poi poi) {
        // Removes the first equal point; an absent point changes nothing but still redraws.
        pois.remove(poi);
        redraw();
    }

    @Override
    public void onMarkerClicked(Marker marker) {
        Poi poi = markers.get(marker);
        if (poi != null && callback != null) {
            callback.onPoiClicked(poi);
        }
    }

    @Override
    public void reset() {
        // poiType and callback stay, so a later setPois or addPoi draws with the same filter.
        pois.clear();
        removeMarkers();
    }

    private void redraw() {
        // Before the map is ready the change is only stored; onMapReady calls render and draws it
        // then.
        if (googleMap != null) {
            render();
        }
    }

    private void removeMarkers() {
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
    }
}
