/*
 * Stand-in for the maps library (a renderer, not served by any registry): GoogleMap.
 * Plain stand-in: draws no tiles, only a plain colour per map type; keeps the listeners, settings,
 * camera, markers and lines of one map.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map shown by a MapView. No tiles are drawn: the view shows one plain colour per map type. The
 * listeners are kept; the camera move listener is called by camera moves and the map click listener
 * by a tap on the view (at the camera's target).
 */
public final class GoogleMap {

    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(0f, 0f, 0f);
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnMapClickListener onMapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private int mapType = MAP_TYPE_NORMAL;
    private int[] padding = new int[4];
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    /** Plain colours of the map types, by type: none, normal, satellite, terrain, hybrid. */
    private static final int[] TYPE_COLORS = {0xFFFFFFFF, 0xFFE8E4D8, 0xFF2E4A2E, 0xFFD2B98C, 0xFF556B2F};
    private final View view;

    GoogleMap(View view) {
        this.view = view;
        view.setBackgroundColor(TYPE_COLORS[mapType]);
    }

    /** Tells the map click listener of a tap on the map, at the camera's target. */
    void click() {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(cameraPosition.target);
        }
    }

    /** Returns the map's user-interface settings. */
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Returns where the camera is. */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Draws nothing. */
    public static final int MAP_TYPE_NONE = 0;
    /** Roads. */
    public static final int MAP_TYPE_NORMAL = 1;
    /** Satellite imagery. */
    public static final int MAP_TYPE_SATELLITE = 2;
    /** Terrain. */
    public static final int MAP_TYPE_TERRAIN = 3;
    /** Satellite imagery with roads. */
    public static final int MAP_TYPE_HYBRID = 4;

    /** Moves the camera at once; the camera move listener is told. */
    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
    }

    /** The stand-in does not animate: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Sets the kind of tiles shown: the view shows the type's colour. */
    public void setMapType(int type) {
        mapType = type;
        view.setBackgroundColor(TYPE_COLORS[type]);
    }

    /** Returns the kind of tiles shown. */
    public int getMapType() {
        return mapType;
    }

    /** Sets the padding, in pixels, kept clear of the map's controls. */
    public void setPadding(int left, int top, int right, int bottom) {
        padding = new int[] {left, top, right, bottom};
    }

    /** Returns the padding as left, top, right, bottom. */
    public int[] getPadding() {
        return padding.clone();
    }

    /** Places a marker and returns it. */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Draws a line and returns it. */
    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** Returns the markers not yet removed. */
    public List<Marker> getMarkers() {
        List<Marker> live = new ArrayList<>();
        for (Marker marker : markers) {
            if (!marker.isRemoved()) {
                live.add(marker);
            }
        }
        return live;
    }

    /** Removes every marker and line. */
    public void clear() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        markers.clear();
        polylines.clear();
    }

    /** Sets the listener of marker clicks. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** Sets the listener of info window clicks. */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /** Sets the listener of camera moves. */
    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    /** Sets the listener of clicks on the map itself. */
    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** Calls callback once the map has loaded: after the view's next layout. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        view.post(callback::onMapLoaded);
    }

    /** Sets the adapter that builds marker info windows. */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * Receives clicks on markers.
     */
    public interface OnMarkerClickListener {

        /** Returns true when the click was handled, so the map does nothing itself. */
        boolean onMarkerClick(Marker marker);
    }

    /**
     * Receives clicks on a marker's info window.
     */
    public interface OnInfoWindowClickListener {

        /** Called with the marker whose info window was clicked. */
        void onInfoWindowClick(Marker marker);
    }

    /**
     * Receives camera moves.
     */
    public interface OnCameraMoveListener {

        /** Called repeatedly while the camera moves. */
        void onCameraMove();
    }

    /**
     * Receives clicks on the map.
     */
    public interface OnMapClickListener {

        /** Called with the point clicked. */
        void onMapClick(LatLng latLng);
    }

    /**
     * Receives the end of the map's loading.
     */
    public interface OnMapLoadedCallback {

        /** Called once the map has loaded. */
        void onMapLoaded();
    }

    /**
     * Builds the views of marker info windows.
     */
    public interface InfoWindowAdapter {

        /** Returns the whole window, or null to use the default frame. */
        View getInfoWindow(Marker marker);

        /** Returns the contents of the default frame, or null for the default contents. */
        View getInfoContents(Marker marker);
    }
}
