/*
 * Wraps a Google Maps MapView inside the shared map view and routes map events to plugins and to
 * the callback. The base view hands over the inner view through onMapViewAdded, which must happen
 * before onCreate; otherwise every lifecycle method here does nothing. onCreate requests the
 * GoogleMap asynchronously, and MyOnMapReadyCallback then installs the listeners and passes the
 * map to each GoogleMapPlugin. Two flags record the loaded map and the first layout pass, and
 * whichever of the two arrives second tells callback that the map is ready.
 */
package com.velvadex.android.map.view.google;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.map.plugin.MapPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapPlugin;
import com.velvadex.android.map.view.MapView;

/**
 * Map view backed by a Google Maps {@link com.google.android.gms.maps.MapView}.
 */
public class GoogleMapView extends MapView {

    private static final String TAG = "GoogleMapView";

    /**
     * Stays null until onMapViewAdded runs, and each lifecycle forward below is skipped while it
     * is null.
     */
    private com.google.android.gms.maps.MapView mapView;
    /**
     * Set at the end of MyOnMapReadyCallback, after the listeners and plugins are set up.
     */
    private boolean isMapReady = false;
    /**
     * Set by the first global layout pass of the inner view.
     */
    private boolean isLayoutReady = false;

    public GoogleMapView(Context context) {
        super(context);
    }

    public GoogleMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoogleMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMapViewAdded(View mapView) {
        // The cast throws ClassCastException if the added view is not a Google Maps MapView.
        this.mapView = (com.google.android.gms.maps.MapView) mapView;

        // addOnGlobalLayoutListener throws on an observer that is no longer alive. If it is dead,
        // isLayoutReady never becomes true and callback.onMapReady never fires.
        if (this.mapView.getViewTreeObserver().isAlive()) {
            this.mapView.getViewTreeObserver().addOnGlobalLayoutListener(new MyOnGlobalLayoutListener());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (mapView != null) {
            // The inner view must get onCreate before getMapAsync is called.
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(new MyOnMapReadyCallback());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Both the map callback and the layout listener set their flag and then check this, so only
     * the later of the two fires callback.onMapReady.
     */
    private boolean isMapAndLayoutReady() {
        return isMapReady && isLayoutReady;
    }

    /**
     * Passes taps on the map, but not on markers, to callback as latitude and longitude, and
     * ignores them when no callback is set.
     */
    private class MyOnMapClickListener implements GoogleMap.OnMapClickListener {
        @Override
        public void onMapClick(LatLng latLng) {
            if (callback != null) {
                callback.onMapClicked(latLng.latitude, latLng.longitude);
            }
        }
    }

    private class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null keeps the default window frame, so Google Maps calls getInfoContents
            // for the body instead.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // A new view is inflated each time an info window is shown, and each GoogleMapPlugin
            // in turn fills it. Plugins of other types are skipped.
            View infoWindowView = layoutInflater.inflate(R.layout.layout_google_map_info_window, null, false);

            for (MapPlugin plugin : plugins) {
                if (plugin instanceof GoogleMapPlugin) {
                    GoogleMapPlugin googleMapPlugin = (GoogleMapPlugin) plugin;
                    googleMapPlugin.renderInfoWindow(infoWindowView, marker);
                }
            }

            return infoWindowView;
        }
    }

    private class MyOnInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
        @Override
        public void onInfoWindowClick(Marker marker) {
            // Every GoogleMapPlugin is told of the click, and the loop does not stop when one of
            // them handles it.
            for (MapPlugin plugin : plugins) {
                if (plugin instanceof GoogleMapPlugin) {
                    GoogleMapPlugin googleMapPlugin = (GoogleMapPlugin) plugin;
                    googleMapPlugin.onInfoWindowClicked(marker);
                }
            }
        }
    }

    private class MyOnCameraMoveListener implements GoogleMap.OnCameraMoveListener {

        /**
         * Kept so the current camera can be read on each move.
         */
        final GoogleMap googleMap;

        private MyOnCameraMoveListener(GoogleMap googleMap) {
            this.googleMap = googleMap;
        }

        @Override
        public void onCameraMove() {
            // If the map is null, the move is only logged and no plugin is told.
            if (googleMap == null) {
                MmfLogger.info("GoogleMapView unable to call camera changed to map plugins");
            } else {
                CameraPosition cameraPosition = googleMap.getCameraPosition();
                // Unlike the other listeners, this one notifies every plugin, not only
                // GoogleMapPlugin ones. For example, bearing 0, tilt 0 and zoom 15 reach each
                // plugin as those three floats.
                for (MapPlugin plugin : plugins) {
                    plugin.onCameraChanged(cameraPosition.bearing, cameraPosition.tilt, cameraPosition.zoom);
                }
            }
        }

    }

    private class MyOnMarkerClickListener implements GoogleMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker marker) {
            for (MapPlugin plugin : plugins) {
                if (plugin instanceof GoogleMapPlugin) {
                    GoogleMapPlugin googleMapPlugin = (GoogleMapPlugin) plugin;
                    googleMapPlugin.onMarkerClicked(marker);
                }
            }
            // Returning true consumes the click, so Google Maps skips its default of moving the
            // camera to the marker and opening its info window.
            return true;
        }
    }

    private class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // The listener removes itself at once so only the first layout pass counts, and later
            // layouts cannot fire callback.onMapReady again.
            mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            isLayoutReady = true;

            if (isMapAndLayoutReady() && callback != null) {
                callback.onMapReady();
            }
        }
    }

    private class MyOnMapReadyCallback implements OnMapReadyCallback {
        @Override
        public void onMapReady(GoogleMap googleMap) {

            // All listeners are installed before the plugins see the map and before isMapReady is
            // set.
            googleMap.setOnMarkerClickListener(new MyOnMarkerClickListener());
            googleMap.setOnInfoWindowClickListener(new MyOnInfoWindowClickListener());
            googleMap.setOnCameraMoveListener(new MyOnCameraMoveListener(googleMap));
            googleMap.setOnMapClickListener(new MyOnMapClickListener());
            googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter());
            // The toolbar and compass are hidden, while every gesture stays enabled.
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(false);
            googleMap.getUiSettings().setAllGesturesEnabled(true);

            // The plugins get the map before callback.onMapReady fires, so they are set up before
            // the caller is told the map is ready.
            for (MapPlugin plugin : plugins) {
                if (plugin instanceof GoogleMapPlugin) {
                    GoogleMapPlugin googleMapPlugin = (GoogleMapPlugin) plugin;
                    googleMapPlugin.onMapReady(googleMap);
                }
            }

            isMapReady = true;
            if (isMapAndLayoutReady() && callback != null) {
                callback.onMapReady();
            }
        }
    }

}
