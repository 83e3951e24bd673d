/*
 * Stand-in for the maps library (a renderer, not served by any registry): Polyline.
 * Plain stand-in: keeps what is set; nothing is drawn.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line through points on a map.
 */
public final class Polyline {

    private List<LatLng> points;
    private final int color;
    private boolean visible = true;

    /** A line made from the options given to the map. */
    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.getPoints());
        color = options.getColor();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Takes the line off the map. */
    public void remove() {
        visible = false;
        points.clear();
    }
}
