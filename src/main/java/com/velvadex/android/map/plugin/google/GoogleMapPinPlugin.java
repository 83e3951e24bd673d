package com.velvadex.android.map.plugin.google;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import javax.inject.Inject;

/**
 * The drop pin: while the drop-pin settings are on, a pin stays at the centre of the camera as the
 * map moves, marking where a new point of interest would go.
 */
public class GoogleMapPinPlugin extends GoogleMapPlugin {

    private boolean enabled;
    private Marker pin;

    @Inject
    public GoogleMapPinPlugin() {
        // Dagger
    }

    @Override
    protected void render() {
        if (!enabled) {
            removePin();
        } else if (pin == null) {
            pin = googleMap.addMarker(new MarkerOptions().position(googleMap.getCameraPosition().target));
        } else {
            pin.setPosition(googleMap.getCameraPosition().target);
        }
    }

    @Override
    public void setPoiSettingsEnabled(boolean enabled) {
        this.enabled = enabled;
        if (googleMap != null) {
            render();
        }
    }

    @Override
    public void onCameraChanged(float bearing, float tilt, float zoom) {
        if (googleMap != null) {
            render();
        }
    }

    @Override
    public void reset() {
        removePin();
    }

    private void removePin() {
        if (pin != null) {
            pin.remove();
            pin = null;
        }
    }
}
