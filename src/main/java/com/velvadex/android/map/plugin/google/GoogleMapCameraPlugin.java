/*
 * Keeps the padding and a camera position waiting for the map. setCameraLocation and
 * setCameraBearing each copy the current position, changing only the target and the zoom or
 * bearing. move then applies the new position or stores it as pending while there is no map.
 * render applies the stored padding and then any pending position.
 */
package com.velvadex.android.map.plugin.google;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;

import javax.inject.Inject;

/**
 * Moves and turns the camera, and sets the padding (the map type is set as for every plugin). A
 * move asked before the map is ready is made once it is.
 */
public class GoogleMapCameraPlugin extends GoogleMapPlugin {

    /**
     * Also serves as the current position while set, so several moves made before the map exists
     * build on one another.
     */
    private CameraPosition pendingPosition;
    /**
     * Ordered left, top, right and bottom, and all zero until setMapPadding is called.
     */
    private int[] padding = new int[4];

    @Inject
    public GoogleMapCameraPlugin() {
        // Dagger
    }

    @Override
    protected void render() {
        // Padding shifts where the camera target appears on screen, so it is set before the
        // pending position is applied.
        googleMap.setPadding(padding[0], padding[1], padding[2], padding[3]);
        if (pendingPosition != null) {
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(pendingPosition));
            // Cleared so a later render does not move the camera back to this position.
            pendingPosition = null;
        }
    }

    @Override
    public void setMapPadding(int left, int top, int right, int bottom) {
        // Stored even when the map exists, so render can apply it again.
        padding = new int[] {left, top, right, bottom};
        if (googleMap != null) {
            googleMap.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setCameraLocation(Location location, Float zoom, boolean animate) {
        // A null zoom keeps the current one, so with the map at zoom 15 the camera moves to the
        // new location still at zoom 15. Tilt and bearing are always kept.
        CameraPosition current = currentPosition();
        move(new CameraPosition(toLatLng(location), zoom != null ? zoom : current.zoom, current.tilt,
                current.bearing), animate);
    }

    @Override
    public void setCameraBearing(Location location, float bearing, boolean animate) {
        CameraPosition current = currentPosition();
        // Only the target and the bearing change; zoom and tilt come from the current position.
        move(new CameraPosition(toLatLng(location), current.zoom, current.tilt, bearing), animate);
    }

    private CameraPosition currentPosition() {
        if (pendingPosition != null) {
            return pendingPosition;
        }
        // With no map and nothing pending, a default position built from zeros supplies the zoom,
        // tilt and bearing.
        return googleMap != null ? googleMap.getCameraPosition() : new CameraPosition(0f, 0f, 0f);
    }

    private void move(CameraPosition position, boolean animate) {
        if (googleMap == null) {
            // The animate flag is not stored, so a pending position is applied later with
            // moveCamera, without animation.
            pendingPosition = position;
            return;
        }
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(position);
        if (animate) {
            googleMap.animateCamera(update);
        } else {
            googleMap.moveCamera(update);
        }
    }
}
