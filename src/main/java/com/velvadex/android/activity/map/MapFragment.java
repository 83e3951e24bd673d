package com.velvadex.android.activity.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A small map inside a screen that can grow to full screen. The parent fragment (a
 * {@link BinderProvider}) gets a {@link Binder} whose onInit runs once the map is ready; there it
 * adds its plugins and listeners and sets up full screen. A tap on the small map enters full screen;
 * {@link MapLayoutHelper#switchToMainLayout()} leaves it.
 */
public class MapFragment extends Fragment {

    /**
     * The parent fragment of a MapFragment.
     */
    public interface BinderProvider {

        /** Returns the binder of mapFragment. */
        Binder createBinder(MapFragment mapFragment);
    }

    /**
     * Sets up the map for its parent.
     */
    public interface Binder {

        /** The map is ready: add plugins and listeners here. */
        void onInit();
    }

    /**
     * Hears of touches and full-screen changes.
     */
    public interface MapActionListener {

        /** The map was touched. */
        void onTouchEvent(MotionEvent event);

        /** The map is now full screen. */
        void onEnterFullScreen();

        /** The map is about to leave full screen. */
        void willExitFullScreen();

        /** The map is back in its small layout. */
        void onExitFullScreen();
    }

    /**
     * Something drawn on the map, such as a route or markers.
     */
    public interface MapFragmentPlugin {

        /** The map is ready for drawing. */
        void onMapReady(GoogleMap googleMap);
    }

    /**
     * Moves the map between the screen's small layout and its full-screen layout.
     */
    public class MapLayoutHelper {

        private final FrameLayout mainLayout;
        private final FrameLayout fullScreenLayout;
        private boolean fullScreen;

        private MapLayoutHelper(FrameLayout mainLayout, FrameLayout fullScreenLayout) {
            this.mainLayout = mainLayout;
            this.fullScreenLayout = fullScreenLayout;
        }

        /** Moves the map to the full-screen layout; returns false when already there. */
        public boolean switchToFullScreen() {
            if (fullScreen || fullScreenLayout == null) {
                return false;
            }
            moveMap(mainLayout, fullScreenLayout);
            fullScreenLayout.setVisibility(View.VISIBLE);
            fullScreen = true;
            for (MapActionListener listener : mapActionListeners) {
                listener.onEnterFullScreen();
            }
            return true;
        }

        /** Whether the map is in the screen's small layout (not full screen). */
        public boolean isUsingMainLayout() {
            return !fullScreen;
        }

        /** Moves the map back to the small layout; returns false when it was not full screen. */
        public boolean switchToMainLayout() {
            if (!fullScreen) {
                return false;
            }
            for (MapActionListener listener : mapActionListeners) {
                listener.willExitFullScreen();
            }
            moveMap(fullScreenLayout, mainLayout);
            fullScreenLayout.setVisibility(View.GONE);
            fullScreen = false;
            for (MapActionListener listener : mapActionListeners) {
                listener.onExitFullScreen();
            }
            return true;
        }

        private void moveMap(FrameLayout from, FrameLayout to) {
            from.removeView(rootView);
            to.addView(rootView);
        }
    }

    private final List<MapActionListener> mapActionListeners = new ArrayList<>();
    private final List<MapFragmentPlugin> plugins = new ArrayList<>();
    private FrameLayout rootView;
    private MapView mapView;
    private ProgressBar progressBar;
    private GoogleMap googleMap;
    private Binder binder;
    private MapLayoutHelper mapLayoutHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment parent = getParentFragment();
        if (parent instanceof BinderProvider) {
            binder = ((BinderProvider) parent).createBinder(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new FrameLayout(inflater.getContext()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                for (MapActionListener listener : mapActionListeners) {
                    listener.onTouchEvent(event);
                }
                return super.dispatchTouchEvent(event);
            }
        };
        mapView = new MapView(inflater.getContext());
        rootView.addView(mapView);
        progressBar = new ProgressBar(inflater.getContext());
        progressBar.setVisibility(View.GONE);
        rootView.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new MyOnMapReadyCallback());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

    /** Lets the map move between mainLayout and fullScreenLayout. */
    public MapLayoutHelper initFullScreen(FrameLayout mainLayout, FrameLayout fullScreenLayout) {
        mapLayoutHelper = new MapLayoutHelper(mainLayout, fullScreenLayout);
        return mapLayoutHelper;
    }

    public void addMapActionListener(MapActionListener listener) {
        mapActionListeners.add(listener);
    }

    /** Adds a plugin; it is given the map at once when the map is ready. */
    public void addMapFragmentPlugin(MapFragmentPlugin plugin) {
        plugins.add(plugin);
        if (googleMap != null) {
            plugin.onMapReady(googleMap);
        }
    }

    /** Shows or hides the progress spinner over the map. */
    public void setInProgress(boolean inProgress) {
        if (progressBar != null) {
            progressBar.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        }
    }

    private class MyOnMapReadyCallback implements OnMapReadyCallback {
        @Override
        public void onMapReady(GoogleMap map) {
            if (!isAdded()) {
                return;
            }
            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    if (mapLayoutHelper != null) {
                        mapLayoutHelper.switchToFullScreen();
                    }
                }
            });
            // Plugins the binder adds are kept and handed the map with the others below.
            if (binder != null) {
                binder.onInit();
            }
            googleMap = map;
            for (MapFragmentPlugin plugin : new ArrayList<>(plugins)) {
                plugin.onMapReady(map);
            }
        }
    }
}
