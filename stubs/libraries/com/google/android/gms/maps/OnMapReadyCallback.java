/*
 * Stand-in for the maps library (a renderer, not served by any registry): OnMapReadyCallback.
 */
package com.google.android.gms.maps;

/**
 * Receives the map of a MapView once it is ready to use.
 */
public interface OnMapReadyCallback {

    /** Called on the main thread with the ready map. */
    void onMapReady(GoogleMap googleMap);
}
