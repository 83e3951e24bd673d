package com.velvadex.android.sensor.gps;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.google.android.gms.maps.model.LatLng;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.RawLocationEvent;
import com.velvadex.android.event.type.RunStepsEvent;
import com.velvadex.android.sensor.gps.client.AndroidLocationClient;
import com.velvadex.android.sensor.gps.client.LocationClient;
import com.velvadex.android.sensor.gps.client.MockLocationClient;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.time.NtpSystemTime;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * This class is a location base class. It provides the mechanism to acquire
 * location from the phone and process the information depending on the
 * application's implementation. Locations are posted as events on the
 * EventBus.
 */
@Singleton
public class LocationManager {
    private static final String TAG = "LocationManager";
    private LocationClient locationClient;
    /**
     * Last-known fixes older than this are treated as stale by getBestLocation: 30 * 60 * 1000 =
     * 1,800,000 ms.
     */
    public static final long MAX_COARSE_LOCATION_AGE = 30 * 60 * 1000;  // 30 minutes
    private static final String ZIP_LASTZIP = "lastZip";
    private static final String ZIP_TIMESTAMP = "lastZipTimestamp";
    /**
     * The stored zip code is geocoded again at most once per 24 * 60 * 60 * 1000 = 86,400,000 ms,
     * measured from the stored timestamp.
     */
    private static final long ZIP_REFRESHTIME = 24 * 60 * 60 * 1000;  // 1 day
    private MyUpdateZipCode zipCodeUpdateTask;
    private static final int MSG_HEALTH_CHECK = 1;
    private static final int MSG_GPS_RESET = 2;
    /**
     * Both delays restart on every location callback, so the health check fires only after 60 s
     * without a fix and the GPS reset only after 5 minutes without one.
     */
    private static final long HEALTH_CHECK_MS = 60 * 1000;
    private static final long GPS_RESET_MS = 5 * 60 * 1000;
    private MyMsgHandler msgHandler;
    private long locationUpdateCurrentTime;
    private int locationUpdateCount;
    /**
     * Guards start and stop so that repeated calls do nothing. It also makes MyLocationListener
     * drop callbacks that arrive while stopped.
     */
    private boolean isRunning = false;
    @ForApplication
    @Inject
    Context context;
    @Inject
    EventBus eventBus;
    @Inject
    android.location.LocationManager androidLocationManager;
    @Inject
    GpsStatusManager gpsStatusManager;
    @Inject
    PermissionsManager permissionsManager;
    @Inject
    PowerManager powerManager;
    @Inject
    FeatureChecker featureChecker;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    NtpSystemTime ntpSystemTime;
    @Inject
    RecordTimer recordTimer;
    @Inject
    SensorManager androidSensorManager;
    @Inject
    Provider<MockLocationClient> mockLocationClientProvider;
    @Inject
    Provider<AndroidLocationClient> androidLocationClientProvider;
    @Inject
    SystemFeatures systemFeatures;

    private LocationLogger locationLogger = null;

    public LocationManager() {
    }

    /**
     * Registers a listener for step detector sensor updates
     *
     */
    private void startStepUpdates() {
        // Each step event adds to the stored total, so a second registered listener would count
        // every step twice.
        if (myStepListener == null) {
            MmfLogger.info("LocationManagerEvent listener for step counter sensor registered");
            // This is null on devices without a step detector. In that case no listener is kept
            // and stopStepUpdates does nothing.
            Sensor sensor = androidSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            if (sensor != null) {
                myStepListener = new MyStepListener();
                androidSensorManager.registerListener(myStepListener, sensor, SensorManager.SENSOR_DELAY_NORMAL, 0);
            }
        } else {
            MmfLogger.debug("Trying to start step updates with a listener already registered.");
        }
    }

    /**
     * Starts listening for and receiving location data.
     * <p/>
     * Starting the GPS module will consume significant battery life, so this
     * method is safe to call but should normally be guarded by logic to only
     * call this method on the appropriate record events (e.g., Resume). You
     * should always pair this method with a call to stopLocationUpdates().
     */
    public void startLocationUpdates() {
        MmfLogger.info("LocationManager start location updates...");

        // Power save mode is only logged; updates still start. isPowerSaveMode exists from API 21,
        // hence the version check.
        if ((Build.VERSION.SDK_INT >= 21) && (powerManager.isPowerSaveMode())) {
            MmfLogger.warn("LocationManager user is in power save mode");
        }

        // are we already running?
        if (isRunning) {
            MmfLogger.info("LocationManager location updates have already started. ignoring");
            return;
        }

        // refuse to start if no permissions
        if (!permissionsManager.areLocationPermissionsGranted()) {
            MmfLogger.info("LocationManager user has not granted location services. aborting");
            return;
        }

        // create raw (from location sensor) raw log file
        if (MmfLogger.isLoggable(MmfLogger.Level.DEBUG)) {
            locationLogger = new LocationLogger("raw");
        }

        // create location client. if mock is enabled, use that instead
        if (locationClient != null) {
            locationClient.disconnect();
            locationClient = null;
        }
        // The mock setting is read on each start, so changing it takes effect at the next start.
        if (MockLocationClient.isMockLocationEnabled()) {
            locationClient = mockLocationClientProvider.get();
        } else {
            locationClient = androidLocationClientProvider.get();
        }

        // start listening for location
        locationClient.connect(new MyLocationListener());
        gpsStatusManager.startGpsStatusUpdates();

        // start listening for step updates
        if ((systemFeatures.hasStepSupport())) {
            startStepUpdates();
        }

        // restart the health check and gps reset timers
        rescheduleHealthCheck();
        // Set last, so any early return above leaves the manager stopped.
        isRunning = true;
    }


    /**
     * Cancels the timers and releases the location client, GPS status updates, raw logger and step
     * listener. If permissions have been revoked since start, this is logged and everything is
     * still released.
     */
    public void stopLocationUpdates() {
        MmfLogger.info("LocationManager stop location updates...");

        // note if permissions were revoked; resources are still released
        if (!permissionsManager.areLocationPermissionsGranted()) {
            MmfLogger.info("LocationManager user has not granted location services. stopping anyway");
        }

        // are we already stopped?
        if (!isRunning) {
            MmfLogger.info("LocationManager location updates haven't started. aborting");
            return;
        }

        // The timers are cancelled first so that neither a health check nor a reset can run
        // against a client that is being torn down.
        stopHealthCheck();

        gpsStatusManager.stopGpsStatusUpdates();

        if (null != locationClient) {
            locationClient.disconnect();
            locationClient = null;
        }

        if (null != locationLogger) {
            locationLogger.close();
            locationLogger = null;
        }

        stopStepUpdates();

        isRunning = false;
    }

    /**
     * Unregisters the step listener
     *
     */
    private void stopStepUpdates() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null && myStepListener != null) {
            sensorManager.unregisterListener(myStepListener);
            myStepListener = null;
        }
    }

    /**
     * Created lazily. A no-argument Handler binds to the Looper of the constructing thread, so the
     * first caller of start or stop decides where the timers run.
     */
    private void initMsgHandler() {
        if (msgHandler == null) {
            msgHandler = new MyMsgHandler(this);
        }
    }

    /**
     * Remove-then-send keeps at most one pending message of each kind.
     */
    private void rescheduleHealthCheck() {
        initMsgHandler();

        // reschedule health check
        msgHandler.removeMessages(MSG_HEALTH_CHECK);
        msgHandler.sendEmptyMessageDelayed(MSG_HEALTH_CHECK, HEALTH_CHECK_MS);

        // reschedule gps reset check
        msgHandler.removeMessages(MSG_GPS_RESET);
        msgHandler.sendEmptyMessageDelayed(MSG_GPS_RESET, GPS_RESET_MS);
    }

    private void stopHealthCheck() {
        initMsgHandler();
        msgHandler.removeMessages(MSG_HEALTH_CHECK);
        msgHandler.removeMessages(MSG_GPS_RESET);
    }

    /**
     * Diagnostic only: logs state and sends an analytics event without changing anything. It does
     * not reschedule itself, so it fires once per gap in updates until the next fix rearms it.
     * Exceptions are caught so the handler keeps running.
     */
    private void performHealthCheck() {
        try {

            StringBuilder sb = new StringBuilder("LocationManager performHealthCheck.");
            sb.append("\n  isRunning=").append(isRunning);
            sb.append("\n  isGpsEnabled=").append(gpsStatusManager.isGpsEnabled());
            sb.append("\n  hasLocationPermissions=").append(permissionsManager.areLocationPermissionsGranted());
            sb.append("\n  isPowerSaveMode=").append(Build.VERSION.SDK_INT >= 21 ? powerManager.isPowerSaveMode() : false);
            // NTP time minus device time in ms. For example, 1500 means the device clock is 1.5 s
            // behind.
            sb.append("\n  systemTimeDiff=").append(ntpSystemTime.hasNtpTime() ? ntpSystemTime.currentTimeMillis() - System.currentTimeMillis() : "no_ntp");
            sb.append("\n  locationUpdateCurrentMillis=").append(locationUpdateCurrentTime);
            sb.append("\n  locationUpdateCount=").append(locationUpdateCount);
            sb.append("\n  gpsStatusEvent=").append(gpsStatusManager.getGpsStatus());

            // write to log and analytics
            MmfLogger.warn(sb.toString());
            analyticsManager.trackLocationManagerGpsHealthCheck();
        } catch (Exception ex) {
            MmfLogger.error("LocationManager performHealthCheck failed.", ex);
        }
    }

    /**
     * When the feature flag is on, restarts the client and GPS status tracking with a new
     * listener. Like the health check, it runs once per gap in updates.
     */
    private void performGpsReset() {
        try {
            if (featureChecker.hasGpsResetFeature()) {
                MmfLogger.warn("LocationManager performGpsReset. hold on to your butts.");
                // Both the client and the status updates are stopped before the cache is cleared,
                // and both are restarted only after it.
                locationClient.disconnect();
                gpsStatusManager.stopGpsStatusUpdates();
                gpsStatusManager.clearGpsCache(false);
                locationClient.connect(new MyLocationListener());
                gpsStatusManager.startGpsStatusUpdates();
                analyticsManager.trackLocationManagerGpsReset();
            } else {
                MmfLogger.info("LocationManager performGpsReset feature disabled. ignored.");
            }
        } catch (Exception ex) {
            MmfLogger.error("LocationManager performGpsReset failed.", ex);
        }
    }

    /**
     * Gets the best recent location from the last known locations of all providers.
     *
     * @return the best location by provider or null if no valid last known location
     * can be found.
     */
    @SuppressWarnings("deprecation")
    public Location getBestLocation() {
        // refuse to start if no permissions
        if (permissionsManager.areLocationPermissionsGranted()) {
            // Initialize the timestamp to earliest possible time that will be considered a current location
            long locationRequestTimestamp = NtpSystemTime.getInstance().currentTimeMillis() - MAX_COARSE_LOCATION_AGE;
            // current best location
            Location bestLocation = null;
            // current best location accuracy
            // accuracy is measured in meters, smaller value is better
            float bestLocationAccuracy = Float.MAX_VALUE;
            // current best location timestamp
            long bestLocationTimestamp = 0;

            // use all location providers to try and get a location fix
            List<String> providerList = androidLocationManager.getAllProviders();
            // Among fixes newer than the cutoff, the smallest accuracy value wins, whatever its
            // age. A stale fix is kept only while no fresh fix has been chosen, and then the
            // newest stale one wins. A fix exactly at the cutoff matches neither branch. Example
            // with cutoff = now - 30 min: GPS at now - 40 min with 5 m accuracy and network at now
            // - 10 min with 50 m accuracy gives the network fix.
            for (String locationProvider : providerList) {
                Location lastLocation = androidLocationManager.getLastKnownLocation(locationProvider);

                // is there a possible fix from these providers?
                if (lastLocation != null) {
                    // see if the new possible fix is 'better' than current best
                    // by looking at providers latest fixes and consider the most
                    // accurate-recent as "best"
                    float lastLocationAccuracy = lastLocation.getAccuracy();
                    // Location.getAccuracy() returns 0.0 when a fix has no accuracy, so such a
                    // fresh fix beats every other.
                    long lastLocationTimestamp = lastLocation.getTime();

                    // if the last location time stamp is higher (latest) AND the accuracy is better
                    // then this is the new best location until someone else has a better one.
                    if (lastLocationTimestamp > locationRequestTimestamp
                            && lastLocationAccuracy < bestLocationAccuracy) {
                        bestLocation = lastLocation;
                        bestLocationAccuracy = lastLocationAccuracy;
                        bestLocationTimestamp = lastLocationTimestamp;
                    } else if (lastLocationTimestamp < locationRequestTimestamp
                            && bestLocationAccuracy == Float.MAX_VALUE
                            && lastLocationTimestamp > bestLocationTimestamp) {//old location, but still above the best timestamp value yet found
                        // keep the last location if all current
                        // location fixes do not meet the time criteria
                        // NOTE: if multiple location fixes have timestamps less than the
                        // most recent timestamp constraint set at the beginning
                        // of this method then the least 'bad' one will be
                        // chosen
                        bestLocation = lastLocation;
                        bestLocationTimestamp = lastLocationTimestamp;
                    }
                }
            }

            // return best location found
            return bestLocation;
        } else {
            return null;
        }
    }

    /**
     * Gets the last GPS Location that was saved
     *
     * @return the best location by GPS provider or null if no valid last known location can be found.
     */
    public Location getLastGpsLocation() {
        // Returns the GPS provider's cached fix with no age or accuracy filter. The result is null
        // without permission or when nothing is cached.
        Location gpsLocation;

        if (!permissionsManager.areLocationPermissionsGranted()) {
            gpsLocation = null;
        } else {
            String provider = android.location.LocationManager.GPS_PROVIDER;
            gpsLocation = androidLocationManager.getLastKnownLocation(provider);
        }

        return gpsLocation;
    }


    /**
     * Returns the stored zip at once, even if it is stale or absent. A refresh runs in the
     * background, and its result shows only on a later call. At most one refresh runs at a time,
     * tracked by zipCodeUpdateTask.
     */
    public String getLastZip() {
        long now = System.currentTimeMillis();
        String lastZip = UserInfo.getUserInfoDataString(ZIP_LASTZIP);
        long lastZipTimestamp = UserInfo.getUserInfoDataLong(ZIP_TIMESTAMP);
        if ((lastZipTimestamp + ZIP_REFRESHTIME < now) // 1 day is expired
                && (zipCodeUpdateTask == null)) // not currently being refreshed
        {
            // update for next call, regardless of exception
            zipCodeUpdateTask = new MyUpdateZipCode();
            zipCodeUpdateTask.execute();
        }
        return lastZip;
    }

    /**
     * Task to update the current zip code
     */
    private class MyUpdateZipCode extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            // Any failure is logged and leaves the stored zip and timestamp unchanged, so a later
            // getLastZip tries again.
            try {
                Location bestLoc = getBestLocation();
                if (bestLoc != null) {
                    double lat = bestLoc.getLatitude();
                    double lng = bestLoc.getLongitude();
                    Geocoder myGeocoder = new Geocoder(context, Locale.getDefault());
                    // pick current timestamp before calling the geocoder
                    long now = System.currentTimeMillis();
                    List<Address> addressList = myGeocoder.getFromLocation(lat, lng, 1);
                    if (addressList != null && addressList.size() >= 1) {
                        Address address = addressList.get(0);
                        // Only a non-empty postal code advances the timestamp; otherwise the next
                        // call retries.
                        if (address != null && !Utils.isEmpty(address.getPostalCode())) {
                            // set the new zip code/timestamp
                            UserInfo.setUserInfoDataString(ZIP_LASTZIP, address.getPostalCode());
                            UserInfo.setUserInfoDataLong(ZIP_TIMESTAMP, now);
                        }
                    } // addressList
                } // bestLoc
            } catch (IOException ioe) {
                MmfLogger.warn("GpsManager Geocoder failed to update ZipCode. IOException.");
            } catch (Exception e) {
                MmfLogger.warn("GpsManager failed to update ZipCode.", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Cleared whether or not the lookup succeeded, so a later getLastZip can start another
            // refresh.
            zipCodeUpdateTask = null;
        }
    }//MyUpdateZipCode


    /**
     * Returns the first geocoder match, or null when there is none or any exception occurs,
     * including a null location. The geocoder call blocks until it completes.
     */
    public Address getAddressForLocation(Context context, Location location) {
        Address addr = null;
        try {
            Geocoder geocoder = new Geocoder(context);
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location
                    .getLongitude(), 1);

            if (addresses != null && addresses.size() >= 1) {
                addr = addresses.get(0);
            }
        } catch (Exception e) {
            MmfLogger.error("Geocoder error.", e);
        }
        return addr;
    }

    /**
     * Geocodes the display name of the default locale's country. Only IOException is caught here.
     * No match falls back to the fixed coordinates below.
     */
    public LatLng getLatLngFromLocale() {
        try {
            Locale locale = Locale.getDefault();
            String country = locale.getDisplayCountry();
            Geocoder geocoder = new Geocoder(context);
            List<Address> addresses = geocoder.getFromLocationName(country, 1);
            if (!addresses.isEmpty()) {
                Address address = addresses.get(0);
                return new LatLng(address.getLatitude(), address.getLongitude());
            }
        } catch (IOException e) {
            MmfLogger.error("Geocoder error.", e);
        }

        //default to USA as a last resort...
        return new LatLng(39.8333, -98.5833);
    }

    public Location getLocationFromLocale() {
        // The defaults are set first, so any failed or empty lookup leaves them in place.
        Location location = new Location(LocationManager.class.getName());
        //default to USA
        location.setLatitude(39.8333);
        location.setLongitude(-98.5833);

        try {
            Locale locale = Locale.getDefault();
            String country = locale.getDisplayCountry();
            Geocoder geocoder = new Geocoder(context);
            List<Address> addresses = geocoder.getFromLocationName(country, 1);
            if (!addresses.isEmpty()) {
                Address address = addresses.get(0);
                location.setLatitude(address.getLatitude());
                location.setLongitude(address.getLongitude());
            }
        } catch (IOException e) {
            MmfLogger.error("Geocoder error.", e);
        }
        return location;
    }

    protected class MyLocationListener implements LocationClient.LocationClientListener {
        private MyLocationListener() {
            MmfLogger.info("LocationManager added location listener to android location client");
        }

        @Override
        public void onLocation(Location location) {
            if (isRunning) {
                // Every callback restarts both timers and is counted, including fixes rejected
                // below.
                rescheduleHealthCheck();
                locationUpdateCurrentTime = System.currentTimeMillis();
                locationUpdateCount++;

                // write the raw location to file
                if (locationLogger != null) {
                    locationLogger.log(location);
                }

                // dump all garbage before sending along
                if (location == null) {
                    MmfLogger.error("LocationService bad location. location==null");
                } else  if (location.hasAccuracy() && (location.getAccuracy() <= 0.0)) {
                    MmfLogger.error("LocationService bad location. accuracy zero. " + location.toString());
                } else if ((location.getLatitude() == 0.0) && (location.getLongitude() == 0.0)) {
                    MmfLogger.error("LocationService bad location. lat/lng zero. " + location.toString());
                } else {
                    RawLocationEvent locationEvent = new RawLocationEvent(location);
                    eventBus.post(locationEvent);
                }
            } else {
                // this should never happen since stopLocationUpdates also
                // disconnects the location client, but just to be safe...
                MmfLogger.info("LocationManager onLocation while not running. ignored.");
            }
        }
    }

    /**
     * Static and holding only a weak reference, so delayed messages do not keep the manager alive.
     * If it has been collected, the message is dropped.
     */
    private static class MyMsgHandler extends Handler {
        private WeakReference<LocationManager> parent;

        public MyMsgHandler(LocationManager locationManager) {
            parent = new WeakReference<LocationManager>(locationManager);
        }

        @Override
        public void handleMessage(Message msg) {
            LocationManager gps = parent.get();
            if (gps != null) {
                switch (msg.what) {
                    case MSG_HEALTH_CHECK:
                        gps.performHealthCheck();
                        break;
                    case MSG_GPS_RESET:
                        gps.performGpsReset();
                        break;
                    default:
                        MmfLogger.warn("LocationManager MyMsgHandler unknown msg.what. abort.");
                        break;
                }
            } else {
                MmfLogger.warn("LocationManager MyMsgHandler parent is null. abort.");
            }
        }
    }

    private MyStepListener myStepListener;

    private class MyStepListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent sensor) {
            // A step detector reports values[0] = 1.0 per step, so each event adds one. For
            // example, a stored 120 becomes 121.
            updateStepsState((int) sensor.values[0]);
        }

        private void updateStepsState(int totalSteps) {
            // Steps while the record timer is paused are discarded.
            if (!recordTimer.isPaused()) {
                int existingSteps;

                try {
                    existingSteps = UserInfo.getUserInfoDataInt("totalSteps");
                } catch (NumberFormatException e) {
                    // An unparsable stored value counts as 0, so the total restarts from this
                    // event.
                    existingSteps = 0;
                }
                UserInfo.setUserInfoDataInt("totalSteps", totalSteps + existingSteps);
                eventBus.post(new RunStepsEvent());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor arg0, int arg1) {
            MmfLogger.info("Step accuracy changed: " + arg1);
        }

    }

}
