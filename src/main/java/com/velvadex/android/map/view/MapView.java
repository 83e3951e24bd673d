package com.velvadex.android.map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvadex.android.dal.poi.Poi;
import com.velvadex.android.dal.poi.PoiType;
import com.velvadex.android.map.plugin.MapPlugin;
import com.velvadex.android.map.plugin.PoiPlugin;
import com.ua.zenvenix.premium.livetracking.LiveTracking;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's map view: a frame holding the map itself, a find-me button, a dimming layer shown when
 * the map is blurred and a title shown when the map is disabled. What the map shows is drawn by the
 * included {@link MapPlugin}s; every setter passes its change on to each of them. Subclasses bind a
 * map library: they get the map view in {@link #onMapViewAdded(View)} and forward the lifecycle.
 */
public abstract class MapView extends FrameLayout {

    /**
     * Hears of the map's readiness and of the user's taps.
     */
    public interface Callback {

        /** The map and its first layout are ready. */
        void onMapReady();

        /** The find-me button was tapped. */
        void onFindMeButtonClicked();

        /** The map was tapped at lat, lon. */
        void onMapClicked(double lat, double lon);
    }

    /** The included plugins, in the order they were included. */
    protected final List<MapPlugin> plugins = new ArrayList<>();
    /** Receives the map's events, or null. */
    protected Callback callback;

    private View mapContentView;
    private ImageButton findMeButton;
    private View blurView;
    private TextView disabledTitleView;
    private boolean followingLocationUpdates;
    private boolean cameraTrackingUp;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mapContentView = new com.google.android.gms.maps.MapView(context);
        addView(mapContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        blurView = new View(context);
        blurView.setBackgroundColor(Color.argb(0xb0, 0xff, 0xff, 0xff));
        blurView.setVisibility(GONE);
        addView(blurView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        disabledTitleView = new TextView(context);
        disabledTitleView.setGravity(Gravity.CENTER);
        disabledTitleView.setVisibility(GONE);
        addView(disabledTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        findMeButton = new ImageButton(context);
        findMeButton.setImageResource(android.R.drawable.ic_menu_mylocation);
        findMeButton.setOnClickListener(new MyFindMeClickListener());
        addView(findMeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));

        onMapViewAdded(mapContentView);
    }

    /** The map library's view was added; called once, from the constructor. */
    protected abstract void onMapViewAdded(View mapView);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onLowMemory();

    public abstract void onDestroy();

    /** Adds a plugin; including the same plugin twice has no effect. */
    public MapView include(MapPlugin plugin) {
        if (!plugins.contains(plugin)) {
            plugins.add(plugin);
        }
        return this;
    }

    public MapView setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public MapView setFindMeButtonVisibility(boolean visible) {
        findMeButton.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** Whether the camera follows each new location. */
    public MapView setFollowingLocationUpdates(boolean following) {
        followingLocationUpdates = following;
        if (!following) {
            cameraTrackingUp = false;
        }
        return this;
    }

    public boolean isFollowingLocationUpdates() {
        return followingLocationUpdates;
    }

    /** Whether the camera turns with the compass (switched by the find-me button). */
    public boolean isCameraTrackingUp() {
        return cameraTrackingUp;
    }

    /** Shows or hides the map itself; when hidden, the disabled title shows instead. */
    public MapView setMapContentVisibility(boolean visible) {
        mapContentView.setVisibility(visible ? VISIBLE : INVISIBLE);
        disabledTitleView.setVisibility(visible ? GONE : VISIBLE);
        return this;
    }

    /** The title shown while the map is disabled. */
    public MapView setDisabledTitleText(String title) {
        disabledTitleView.setText(title);
        return this;
    }

    public MapView setMapBlurred(boolean blurred) {
        blurView.setVisibility(blurred ? VISIBLE : GONE);
        for (MapPlugin plugin : plugins) {
            plugin.setMapBlurred(blurred);
        }
        return this;
    }

    public MapView reset() {
        for (MapPlugin plugin : plugins) {
            plugin.reset();
        }
        return this;
    }

    public MapView setMapType(MapType mapType) {
        for (MapPlugin plugin : plugins) {
            plugin.setMapType(mapType);
        }
        return this;
    }

    public MapView setMapPadding(int left, int top, int right, int bottom) {
        for (MapPlugin plugin : plugins) {
            plugin.setMapPadding(left, top, right, bottom);
        }
        return this;
    }

    /** Moves the camera to location; a null location is ignored, a null zoom keeps the zoom. */
    public MapView setCameraLocation(Location location, Float zoom, boolean animate) {
        if (location != null) {
            for (MapPlugin plugin : plugins) {
                plugin.setCameraLocation(location, zoom, animate);
            }
        }
        return this;
    }

    /** Moves the camera to location at zoom; a null location is ignored. */
    public MapView setCameraLocation(Location location, float zoom, boolean animate) {
        return setCameraLocation(location, Float.valueOf(zoom), animate);
    }

    /** Turns the camera to bearing around location; a null location is ignored. */
    public MapView setCameraBearing(Location location, float bearing, boolean animate) {
        if (location != null) {
            for (MapPlugin plugin : plugins) {
                plugin.setCameraBearing(location, bearing, animate);
            }
        }
        return this;
    }

    public MapView setLocation(Location location) {
        for (MapPlugin plugin : plugins) {
            plugin.setLocation(location);
        }
        return this;
    }

    public MapView setBearing(float bearing) {
        for (MapPlugin plugin : plugins) {
            plugin.setBearing(bearing);
        }
        return this;
    }

    public MapView setAccuracy(float accuracy) {
        for (MapPlugin plugin : plugins) {
            plugin.setAccuracy(accuracy);
        }
        return this;
    }

    public MapView setRecordingLocationUpdates(boolean enabled) {
        for (MapPlugin plugin : plugins) {
            plugin.setRecordingLocationUpdates(enabled);
        }
        return this;
    }

    public MapView setPoiSettingsEnabled(boolean enabled) {
        for (MapPlugin plugin : plugins) {
            plugin.setPoiSettingsEnabled(enabled);
        }
        return this;
    }

    public MapView setPoiType(PoiType poiType) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof PoiPlugin) {
                ((PoiPlugin) plugin).setPoiType(poiType);
            }
        }
        return this;
    }

    public MapView setPois(List<Poi> pois, PoiPlugin.PoiPluginCallback callback) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof PoiPlugin) {
                ((PoiPlugin) plugin).setPois(pois, callback);
            }
        }
        return this;
    }

    public MapView addPoi(Poi poi) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof PoiPlugin) {
                ((PoiPlugin) plugin).addPoi(poi);
            }
        }
        return this;
    }

    public MapView removePoi(Poi poi) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof PoiPlugin) {
                ((PoiPlugin) plugin).removePoi(poi);
            }
        }
        return this;
    }

    public MapView setRoute(List<Location> route) {
        for (MapPlugin plugin : plugins) {
            plugin.setRoute(route);
        }
        return this;
    }

    public MapView clearRoute() {
        for (MapPlugin plugin : plugins) {
            plugin.clearRoute();
        }
        return this;
    }

    public MapView setRoutes(List<Location> routes) {
        for (MapPlugin plugin : plugins) {
            plugin.setRoutes(routes);
        }
        return this;
    }

    public MapView setLiveTrackings(List<LiveTracking> liveTrackings) {
        for (MapPlugin plugin : plugins) {
            plugin.setLiveTrackings(liveTrackings);
        }
        return this;
    }

    public MapView setLiveTrackingMarker(String userId, Bitmap bitmap) {
        for (MapPlugin plugin : plugins) {
            plugin.setLiveTrackingMarker(userId, bitmap);
        }
        return this;
    }

    public MapView setRecordedLocations(List<Location> locations) {
        for (MapPlugin plugin : plugins) {
            plugin.setRecordedLocations(locations);
        }
        return this;
    }

    /**
     * The first tap while the camera follows the user switches to compass (tracking-up) mode, the
     * next back to north-up; a tap while not following starts following. Then the callback hears.
     */
    private class MyFindMeClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (followingLocationUpdates) {
                cameraTrackingUp = !cameraTrackingUp;
            } else {
                followingLocationUpdates = true;
            }
            if (callback != null) {
                callback.onFindMeButtonClicked();
            }
        }
    }
}
