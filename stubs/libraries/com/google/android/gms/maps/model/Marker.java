/*
 * Stand-in for the maps library (a renderer, not served by any registry): Marker.
 * Plain stand-in: the app only passes markers on; the stand-in map never makes one.
 */
package com.google.android.gms.maps.model;

/**
 * A marker placed on a map.
 */
public final class Marker {

    private Marker() {
    }
}
