/*
 * Stand-in for the maps library (a renderer, not served by any registry): GoogleMap.
 * Plain stand-in: draws nothing; keeps the listeners, settings and camera of one map.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * The map shown by a MapView. Nothing is drawn and no user touches the stand-in, so the listeners
 * are kept but never called.
 */
public final class GoogleMap {

    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(0f, 0f, 0f);
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnMapClickListener onMapClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap() {
    }

    /** Returns the map's user-interface settings. */
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Returns where the camera is. */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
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
     * Builds the views of marker info windows.
     */
    public interface InfoWindowAdapter {

        /** Returns the whole window, or null to use the default frame. */
        View getInfoWindow(Marker marker);

        /** Returns the contents of the default frame, or null for the default contents. */
        View getInfoContents(Marker marker);
    }
}
