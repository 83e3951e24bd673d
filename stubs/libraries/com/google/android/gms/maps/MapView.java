/*
 * Stand-in for the maps library (a renderer, not served by any registry): MapView.
 * Plain stand-in: a view of one plain colour that hands out one map, which draws no tiles; a tap on
 * it is a click on the map.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A view showing a map. The host forwards its lifecycle to it; there are no tiles to load or
 * release, so those calls do nothing.
 */
public class MapView extends FrameLayout {

    private final GoogleMap googleMap = new GoogleMap(this);

    /** A map view made in code. */
    public MapView(Context context) {
        super(context);
    }

    /** A map view inflated from a layout. */
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hands this view's map to callback on the main thread. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(googleMap));
    }

    /** A tap (a touch lifted) is a click on the map. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            googleMap.click();
        }
        return true;
    }

    /** Called from the host's onCreate. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Called from the host's onSaveInstanceState. */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** Called from the host's onResume. */
    public void onResume() {
    }

    /** Called from the host's onPause. */
    public void onPause() {
    }

    /** Called from the host's onLowMemory. */
    public void onLowMemory() {
    }

    /** Called from the host's onDestroy. */
    public void onDestroy() {
    }
}
