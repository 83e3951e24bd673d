/*
 * Drives a MapView for the app's map screens and ties it to location, compass, live-tracking,
 * workout-history and event-bus sources. After injection, register subscribes to those sources and
 * unregister detaches them and cancels pending background work. One of the setMapView variants
 * picks which plugins the view gets and whether it follows the user. Most public methods forward
 * to mapView when it is set and return this so calls can be chained. Location events, permission
 * results and map readiness all move the camera through updateLocationAndAccuracy. That method
 * records the last applied fix in lastUpdate, which later decides zoom and animation.
 */
package com.velvadex.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.activity.livetracking.RecordLiveTrackingManager;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.MMFAPICourses;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MovingAverage;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.poi.Poi;
import com.velvadex.android.dal.poi.PoiType;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.dal.workouts.timeseries.TimeSeriesResponse;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.MapClickEvent;
import com.velvadex.android.event.type.MapFindMeClickEvent;
import com.velvadex.android.event.type.MapPaddingEvent;
import com.velvadex.android.event.type.MapReadyEvent;
import com.velvadex.android.event.type.RawLocationEvent;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.map.plugin.PoiPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapBlurPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapCameraPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapHeatmapPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapLiveTrackingPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapLocationPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapPinPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapPoiPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapRecordingPlugin;
import com.velvadex.android.map.plugin.google.GoogleMapRoutePlugin;
import com.velvadex.android.map.view.MapType;
import com.velvadex.android.map.view.MapView;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.stats.record.StatsViewChangeStartedEvent;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.premium.livetracking.LiveTracking;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;
import javax.inject.Provider;

public class MapController extends BaseController {

    private static final String TAG = "MapController";

    /**
     * Used by the profile-picture task to read the marker drawable's size and the border colour.
     */
    @Inject
    @ForActivity
    Context context;

    @Inject
    GoogleMapHeatmapPlugin googleMapHeatmapPlugin;
    @Inject
    GoogleMapLiveTrackingPlugin googleMapLiveTrackingPlugin;
    @Inject
    GoogleMapLocationPlugin googleMapLocationPlugin;
    @Inject
    GoogleMapPoiPlugin googleMapPoiPlugin;
    @Inject
    GoogleMapRecordingPlugin googleMapRecordingPlugin;
    @Inject
    GoogleMapRoutePlugin googleMapRoutePlugin;
    @Inject
    GoogleMapBlurPlugin googleMapBlurPlugin;
    @Inject
    GoogleMapPinPlugin googleMapPinPlugin;
    @Inject
    GoogleMapCameraPlugin googleMapCameraPlugin;

    @Inject
    WorkoutManager workoutManager;
    @Inject
    PermissionsManager permissionsManager;
    @Inject
    LocationManager locationManager;
    @Inject
    SensorManager sensorManager;
    @Inject
    RecordLiveTrackingManager recordLiveTrackingManager;
    @Inject
    UserManager userManager;
    @Inject
    ImageCache imageCache;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    Provider<MMFAPICourses.LocsAndElevation> locsAndElevationProvider;
    @Inject
    EventBus eventBus;

    // History
    private Retriever timeSeriesRetriever;

    // Fetch profile picture tasks
    private final Map<String, MyFetchUserProfilePicTask> fetchUserProfilePicTasks = new HashMap<>();

    /**
     * Holds at most one running locale-location lookup. onMapReady cancels any earlier task before
     * starting a new one, and the task nulls this field itself when it finishes.
     */
    private MyGeocoderLocationTask geocoderLocationTask;
    /**
     * Accuracy values from fixes that report one are added here. Its average, once positive, is
     * what the map view is given as accuracy.
     */
    private final MovingAverage<Float> avgAccuracy = new MovingAverage<>(3);

    /**
     * Stays null until a setMapView variant runs. Each forwarding method checks it, so calls made
     * before then are dropped without effect.
     */
    private MapView mapView;
    /**
     * The last location applied to the map. While it is null no fix has been shown, which makes
     * updates zoom to 17 and skip the camera animation.
     */
    private Location lastUpdate;

    /**
     * Kept as final fields so that unregister hands the event bus, the sensor manager and the
     * live-tracking manager the same instances that register gave them.
     */
    private final MyEventBusSubscriptions eventBusSubscriptions = new MyEventBusSubscriptions();
    private final MyCompassSensorListener compassSensorListener = new MyCompassSensorListener();
    private final MyLiveTrackingListener liveTrackingListener = new MyLiveTrackingListener();

    @Inject
    public MapController() {
        // Dagger
    }

    /**
     * Subscribes to bus events, starts compass readings at normal delay and begins polling live
     * trackers. It also starts loading the time series of the workout currently being recorded.
     * The returned Retriever is kept so unregister can cancel it.
     */
    @Override
    public MapController register() {
        // Event bus
        eventBus.register(eventBusSubscriptions);

        // Sensors
        sensorManager.registerListener(compassSensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);

        // Live tracking fetch
        recordLiveTrackingManager.startFetchTrackers(liveTrackingListener);

        // History
        timeSeriesRetriever = workoutManager.getRecordTimeSeries(PendingWorkoutManager.getRecordLocalId(), new MyRecordedTimeSeriesCallback());

        return this;
    }

    /**
     * Reverses register and also stops background work started later by map readiness or
     * live-tracking updates. The controller can then be registered again from a clean state.
     */
    @Override
    public MapController unregister() {
        // Event bus
        eventBus.unregister(eventBusSubscriptions);

        // Live tracking fetch
        recordLiveTrackingManager.stopFetchTrackers(liveTrackingListener);

        // Sensors
        sensorManager.unregisterListener(compassSensorListener);

        // Live Tracking user fetch
        List<MyFetchUserProfilePicTask> fetchUserProfilePicTaskList = new ArrayList<>(fetchUserProfilePicTasks.values());
        // Iterates over a copy of the values, so changes made to the map while tasks are cancelled
        // cannot disturb this loop.
        for (MyFetchUserProfilePicTask fetchUserProfilePicTask : fetchUserProfilePicTaskList) {
            // Finished tasks leave a null value under their user id, so the copy can contain
            // nulls.
            if (fetchUserProfilePicTask != null) {
                fetchUserProfilePicTask.cancel();
            }
        }
        // Clearing the map lets profile pictures be fetched again after the next register.
        fetchUserProfilePicTasks.clear();

        // History
        if (timeSeriesRetriever != null) {
            timeSeriesRetriever.cancel();
            // Nulled so a second unregister does not cancel the same retriever again.
            timeSeriesRetriever = null;
        }

        // Geocoder
        if (geocoderLocationTask != null) {
            geocoderLocationTask.cancel();
            geocoderLocationTask = null;
        }

        return this;
    }

    @Override
    public MapController reset() {
        if (mapView != null) {
            mapView.reset();
        }
        return this;
    }

    public MapController showMapView() {
        if (mapView != null) {
            mapView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public MapController hideMapView() {
        if (mapView != null) {
            mapView.setVisibility(View.GONE);
        }
        return this;
    }

    public MapController setMapType(MapType mapType) {
        if (mapView != null) {
            mapView.setMapType(mapType);
        }
        return this;
    }

    public MapController setFindMeButtonVisibility(boolean isVisible) {
        if (mapView != null) {
            mapView.setFindMeButtonVisibility(isVisible);
        }
        return this;
    }

    public MapController setRecordingLocationUpdates(boolean enabled) {
        if (mapView != null) {
            mapView.setRecordingLocationUpdates(enabled);
        }
        return this;
    }

    public MapController setPoiSettingsEnabled(boolean enabled) {
        if (mapView != null) {
            mapView.setPoiSettingsEnabled(enabled);
        }
        return this;
    }

    public MapController setMapPadding(int left, int top, int right, int bottom) {
        if (mapView != null) {
            mapView.setMapPadding(left, top, right, bottom);
        }
        return this;
    }

    public MapController setCameraLocation(Location location, float zoom, boolean animate) {
        if (mapView != null) {
            mapView.setCameraLocation(location, zoom, animate);
        }
        return this;
    }

    /**
     * Set map view for main map screens
     */
    public MapController setMapView(MapView mapView) {
        // The main-screen setup includes all nine injected plugins, shows the find-me button and
        // turns on following, so location updates also move the camera. Each variant installs a
        // new callback, and that callback is what later triggers onMapReady handling.
        this.mapView = mapView
                .setFindMeButtonVisibility(true)
                .setFollowingLocationUpdates(true)
                .include(googleMapHeatmapPlugin)
                .include(googleMapLiveTrackingPlugin)
                .include(googleMapLocationPlugin)
                .include(googleMapPoiPlugin)
                .include(googleMapRecordingPlugin)
                .include(googleMapRoutePlugin)
                .include(googleMapBlurPlugin)
                .include(googleMapPinPlugin)
                .include(googleMapCameraPlugin)
                .setCallback(new MyMapViewCallback());

        return this;
    }

    /**
     * Set map view for Route map screens
     */
    public MapController setMapViewForRoute(MapView mapView) {
        // The route screen gets only the route and blur plugins and does not follow the user.
        // Location updates then still mark the position, but the camera stays put.
        this.mapView = mapView
                .setFindMeButtonVisibility(false)
                .setFollowingLocationUpdates(false)
                .include(googleMapRoutePlugin)
                .include(googleMapBlurPlugin)
                .setCallback(new MyMapViewCallback());

        return this;
    }

    /**
     * Set map view for Drop POI screens
     */
    public MapController setMapViewForDropPin(MapView mapView) {
        // The drop-pin setup adds the location, POI, blur, pin and camera plugins with POI
        // settings turned on. Following stays off so the user can pan freely.
        this.mapView = mapView
                .setFindMeButtonVisibility(false)
                .setFollowingLocationUpdates(false)
                .setPoiSettingsEnabled(true)
                .include(googleMapLocationPlugin)
                .include(googleMapPoiPlugin)
                .include(googleMapBlurPlugin)
                .include(googleMapPinPlugin)
                .include(googleMapCameraPlugin)
                .setCallback(new MyMapViewCallback());

        return this;
    }

    public MapController setMapEnabled(boolean enabled) {
        if (mapView != null) {
            // The map content and the find-me button are switched together, so a disabled map
            // shows no button.
            mapView.setMapContentVisibility(enabled);
            mapView.setFindMeButtonVisibility(enabled);
        }
        return this;
    }

    public MapController setMapBlurred(boolean blurred) {
        if (mapView != null) {
            mapView.setMapBlurred(blurred);
        }
        return this;
    }

    public MapController setDisabledTitleText(String title) {
        if (mapView != null) {
            mapView.setDisabledTitleText(title);
        }
        return this;
    }

    public MapController setPoiType(PoiType poiType) {
        if (mapView != null) {
            mapView.setPoiType(poiType);
        }
        return this;
    }

    public MapController setPois(List<Poi> pois, PoiPlugin.PoiPluginCallback callback) {
        if (mapView != null) {
            mapView.setPois(pois, callback);
        }
        return this;
    }

    public MapController addPoi(Poi poi) {
        if (mapView != null) {
            mapView.addPoi(poi);
        }
        return this;
    }

    public MapController removePoi(Poi poi) {
        if (mapView != null) {
            mapView.removePoi(poi);
        }
        return this;
    }

    public MapController setRoute(List<Location> route) {
        if (mapView != null) {
            mapView.setRoute(route);
        }
        return this;
    }

    public MapController clearRoute() {
        if (mapView != null) {
            // After the route is removed, the camera jumps without animation to zoom 17 on the
            // last applied fix, or on the location manager's best location if no fix has been
            // applied yet.
            mapView.clearRoute()
                    .setCameraLocation(getLastUpdateOrBestKnownLocation(), 17.0F, false);
        }
        return this;
    }

    public MapController setRoutes(List<Location> routes) {
        if (mapView != null) {
            mapView.setRoutes(routes);
        }
        return this;
    }

    public MapController onCreate(Bundle savedInstanceState) {
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
        return this;
    }

    public MapController onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
        return this;
    }

    public MapController onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        return this;
    }

    public MapController onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        return this;
    }

    public MapController onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
        return this;
    }

    public MapController onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        return this;
    }

    // Called from event bus events, or map view callback
    private void updateLocationAndAccuracy(Location location, Float zoom) {
        // zoom may be null. Callers pass 17 for the first fix and null afterwards. The camera
        // moves only while following, and it animates only when an earlier fix exists. For
        // example, the first event moves at zoom 17 with no animation, and later ones move
        // animated with a null zoom. A fix without accuracy still moves the marker but leaves the
        // average unchanged.
        if (location != null && mapView != null) {
            mapView.setLocation(location);
            if (mapView.isFollowingLocationUpdates()) {
                mapView.setCameraLocation(location, zoom, lastUpdate != null);
            }
            if (location.hasAccuracy()) {
                avgAccuracy.addValue(location.getAccuracy());
            }
            if (avgAccuracy.getAverage() > 0) {
                mapView.setAccuracy(avgAccuracy.getAverage());
            }
            // Updated only when the guard passes, so a null location or a missing view leaves the
            // previous fix in place.
            lastUpdate = location;
        } else {
            MmfLogger.debug("MapController location or mapView is null. bailing out updating location and accuracy");
        }
    }

    private Location getLastUpdateOrBestKnownLocation() {
        // Prefers the last fix this controller applied and falls back to the location manager's
        // best estimate. The result can still be null if neither source has a fix.
        return lastUpdate == null ? locationManager.getBestLocation() : lastUpdate;
    }

    private class MyEventBusSubscriptions {
        @Subscribe
        public void onRawLocationEvent(RawLocationEvent event) {
            if (event != null && event.getLocation() != null) {
                // Passes zoom 17 only while no fix has been applied yet. Later raw fixes pass
                // null.
                updateLocationAndAccuracy(event.getLocation(), lastUpdate == null ? Float.valueOf(17.0F) : null);
            }
        }

        @Subscribe
        public void onStatsViewChangeStarted(StatsViewChangeStartedEvent event) {
            // When the stats view expands, the map is blurred and the find-me button hidden.
            // Collapsing it reverses both.
            setMapBlurred(event.isExpanded());
            setFindMeButtonVisibility(!event.isExpanded());
        }

        @Subscribe
        public void onRequestPermissionsEvent(RequestPermissionsEvent event) {
            // Acts only when every requested permission was granted, and only for request code 0.
            // On that path it starts location updates and centres the map at zoom 17 on the best
            // known location.
            if (permissionsManager.areResultsGranted(event.getGrantResults())) {
                switch (event.getRequestCode()) {
                    case 0:
                        locationManager.startLocationUpdates();
                        updateLocationAndAccuracy(locationManager.getBestLocation(), 17.0F);
                        break;
                }
            }
        }

        @Subscribe
        public void onMapPaddingEvent(MapPaddingEvent event) {
            if (event != null) {
                setMapPadding(event.getLeft(), event.getTop(), event.getRight(), event.getBottom());
            }
        }
    }

    private class MyCompassSensorListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // For the orientation sensor, values[0] is the azimuth in degrees, and it is used
            // directly as the marker bearing.
            if (mapView != null && sensorEvent.values.length > 0) {
                float bearing = sensorEvent.values[0];
                mapView.setBearing(bearing);
                // In tracking-up mode the camera is also rotated to the same bearing, centred on
                // the last or best known location, with animation.
                if (mapView.isCameraTrackingUp()) {
                    mapView.setCameraBearing(getLastUpdateOrBestKnownLocation(), bearing, true);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // Not used
        }
    }

    private class MyMapViewCallback implements MapView.Callback {
        @Override
        public void onMapReady() {
            // Without location permission, the camera is set from a locale-based location at zoom
            // 5 instead of a device fix. Any earlier lookup is cancelled first, so only one task
            // is ever running.
            if (!permissionsManager.areLocationPermissionsGranted()){
                if (geocoderLocationTask != null) {
                    geocoderLocationTask.cancel();
                    geocoderLocationTask = null;
                }
                geocoderLocationTask = new MyGeocoderLocationTask();
                geocoderLocationTask.execute();
            } else {
                updateLocationAndAccuracy(locationManager.getBestLocation(), 17.0F);
            }
            // Posted in both branches, even though the locale lookup may still be running.
            eventBus.postAsync(new MapReadyEvent());
        }

        @Override
        public void onFindMeButtonClicked() {
            // Recentres only while following and not in tracking-up mode, because tracking-up
            // already keeps the camera on the user. The analytics event and the bus event are sent
            // whenever the button is clicked.
            if (mapView.isFollowingLocationUpdates() && !mapView.isCameraTrackingUp()) {
                mapView.setCameraLocation(getLastUpdateOrBestKnownLocation(), 17.0F, true);
            }
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Compass", null, this.getClass().getName());
            eventBus.postAsync(new MapFindMeClickEvent());
        }

        @Override
        public void onMapClicked(double lat, double lon) {
            eventBus.postAsync(new MapClickEvent(lat, lon));
        }
    }

    private class MyLiveTrackingListener implements RecordLiveTrackingManager.Listener {
        @Override
        public void onFriendLiveTrackersUpdated(List<LiveTracking> liveTrackings) {
            if (mapView != null) {
                // The view receives the full list first. Pictures arrive later, per user, through
                // setLiveTrackingMarker.
                mapView.setLiveTrackings(liveTrackings);

                for (LiveTracking liveTracking : liveTrackings) {
                    EntityRef<User> userRef = liveTracking.getUserRef();
                    String userId = userRef.getId();
                    // A finished task leaves its key in the map with a null value, so containsKey
                    // stays true. Each user's picture is therefore fetched at most once until
                    // unregister clears the map.
                    if (!fetchUserProfilePicTasks.containsKey(userId)) {
                        MyFetchUserProfilePicTask task = new MyFetchUserProfilePicTask(userRef);
                        task.execute();
                        fetchUserProfilePicTasks.put(userRef.getId(), task);
                    }
                }
            }
        }
    }

    private class MyFetchUserProfilePicTask extends ExecutorTask<Void, Void, Bitmap> {

        /**
         * Width in pixels of the white ring drawn around the avatar. It also pads the output
         * bitmap on each side.
         */
        private static final int BORDER_WIDTH = 5;

        private final EntityRef<User> userRef;

        private MyFetchUserProfilePicTask(EntityRef<User> userRef) {
            this.userRef = userRef;
        }

        @Override
        protected Bitmap onExecute(Void... params) {
            Bitmap finalBitmap = null;

            try {
                // NETWORK_ONLY skips any cached user record, so each fetch goes to the network.
                User user = userManager.fetchUser(userRef, CachePolicy.NETWORK_ONLY);
                String url = user.getUserProfilePhoto().getMedium();

                // Get marker height/width to use for fetch photo size
                BitmapFactory.Options dimensions = new BitmapFactory.Options();
                // Decodes only the marker's dimensions into the options, without allocating its
                // pixels. The requested photo size is 1.2 times the marker height, truncated; for
                // example, a height of 50 gives 60.
                dimensions.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(context.getResources(), R.drawable.marker, dimensions);
                int size = (int) (dimensions.outHeight * 1.2);

                Bitmap mBitmap = imageCache.loadImage(url, size, size);

                BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setShader(shader);

                Paint border = new Paint();
                border.setColor(ContextCompat.getColor(context, R.color.white));
                border.setStyle(Paint.Style.STROKE);
                border.setAntiAlias(true);
                border.setStrokeWidth((float) BORDER_WIDTH);

                // The output is the image plus one border width on each side. For a 60x60 image
                // that gives 70x70, an outer radius of min(65/2, 65/2) = 32 under integer
                // division, and an inner radius of 30, with both circles centred at (35, 35).
                int borderedRectangleWidth = mBitmap.getWidth() + BORDER_WIDTH * 2;
                int borderedRectangleHeight = mBitmap.getHeight() + BORDER_WIDTH * 2;
                RectF outerBorderRectangle = new RectF();
                outerBorderRectangle.set(0, 0, borderedRectangleWidth, borderedRectangleHeight);
                float outerRadius = Math.min((borderedRectangleWidth - BORDER_WIDTH) / 2, (borderedRectangleHeight - BORDER_WIDTH) / 2);

                RectF imageRectangle = new RectF();
                imageRectangle.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
                float radius = Math.min(mBitmap.getWidth() / 2, mBitmap.getHeight() / 2);

                finalBitmap = Bitmap.createBitmap(borderedRectangleWidth, borderedRectangleHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(finalBitmap);
                // The photo is drawn as a filled circle through its shader first. The stroked ring
                // is drawn over it afterwards, so the border overlaps the photo's edge.
                canvas.drawCircle(borderedRectangleWidth / 2, borderedRectangleHeight / 2, radius, paint);
                canvas.drawCircle(borderedRectangleWidth / 2, borderedRectangleHeight / 2, outerRadius, border);

            } catch (UaException | InterruptedException | ExecutionException | IOException e) {
                // Any failure is logged and null is returned, and onPostExecute then passes that
                // null bitmap to the view for this user.
                MmfLogger.error("unable to load image!", e);
            }
            return finalBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (mapView != null) {
                mapView.setLiveTrackingMarker(userRef.getId(), bitmap);
            }
        }

        @Override
        protected void onFinally() {
            // Stores null instead of removing the key, so the same user is not fetched again while
            // this registration lasts.
            fetchUserProfilePicTasks.put(userRef.getId(), null);
        }
    }

    private class MyRecordedTimeSeriesCallback implements WorkoutManager.RecordTimeSeriesListCallback {
        @Override
        public void onDataReceived(TimeSeriesResponse response) {
            if (mapView != null) {
                // Converts the recorded time series into locations only when the response has one.
                // An empty response just clears the retriever.
                if (response.hasTimeSeries()) {
                    mapView.setRecordedLocations(TimeSeries.convertTimeSeriesToLocations(response.getTimeSeries()));
                }
                // The retriever reference is cleared only when mapView is set. With no view,
                // timeSeriesRetriever keeps pointing at the finished retriever until unregister
                // cancels it.
                onFinally();
            }
        }

        @Override
        public void onDataError(int response) {
            MmfLogger.error("RecordPlugin failed to load TimeSeries history");
            onFinally();
        }

        private void onFinally() {
            // Once data or an error has arrived, unregister finds no retriever left to cancel.
            timeSeriesRetriever = null;
        }
    }

    private class MyGeocoderLocationTask extends ExecutorTask<Void, Void, Location> {

        @Override
        protected Location onExecute(Void... params) {
            // Runs on the executor, off the caller's thread, and asks the location manager for a
            // location based on the device locale.
            return locationManager.getLocationFromLocale();
        }

        @Override
        protected void onPostExecute(Location location) {
            // Shows the locale-derived location at the wide zoom 5 without animation, since it
            // marks only a rough region.
            mapView.setCameraLocation(location, 5, false);
        }

        @Override
        protected void onFinally() {
            // Clearing the field here lets onMapReady start a fresh lookup, and means unregister
            // has nothing left to cancel.
            geocoderLocationTask = null;
        }
    }
}
