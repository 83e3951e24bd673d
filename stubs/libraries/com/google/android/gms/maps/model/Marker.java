/*
 * Stand-in for the maps library (a renderer, not served by any registry): Marker.
 * Plain stand-in: keeps what is set; nothing is drawn.
 */
package com.google.android.gms.maps.model;

/**
 * A marker placed on a map. Keeps its place, title, icon and visibility.
 */
public final class Marker {

    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private boolean visible;
    private float rotation;
    private boolean removed;

    /** A marker made from the options given to the map. */
    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        icon = options.getIcon();
        visible = options.isVisible();
        rotation = options.getRotation();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /** Takes the marker off the map. */
    public void remove() {
        removed = true;
        visible = false;
    }

    /** True once removed. */
    public boolean isRemoved() {
        return removed;
    }
}
