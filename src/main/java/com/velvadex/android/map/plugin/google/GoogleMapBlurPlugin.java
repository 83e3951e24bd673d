package com.velvadex.android.map.plugin.google;

import javax.inject.Inject;

/**
 * While the map is blurred behind an overlay (such as expanded stats), the map takes no gestures.
 */
public class GoogleMapBlurPlugin extends GoogleMapPlugin {

    private boolean blurred;

    @Inject
    public GoogleMapBlurPlugin() {
        // Dagger
    }

    @Override
    protected void render() {
        googleMap.getUiSettings().setAllGesturesEnabled(!blurred);
    }

    @Override
    public void setMapBlurred(boolean blurred) {
        this.blurred = blurred;
        if (googleMap != null) {
            render();
        }
    }
}
