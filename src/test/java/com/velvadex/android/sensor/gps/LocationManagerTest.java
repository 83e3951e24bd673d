/*
 * Builds a LocationManager by hand with its collaborators, setting private fields through
 * reflection where needed. The collaborators are a GpsStatusManager and a RecordTimer on a shared
 * test EventBus, SystemFeatures, a FeatureChecker whose stored GPS reset flag is on, and providers
 * for the Android and mock location clients. The test subscribes to the bus and collects the raw
 * locations, GPS statuses and step events that reach it. Fixes arrive through Robolectric's
 * location shadow and steps through its sensor shadow. Idling the main looper advances time, which
 * drives the one-second fix spacing and the five-minute GPS reset. tearDown stops updates and
 * resets UserInfo so no listener or stored value carries into the next test.
 */
package com.velvadex.android.sensor.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.PowerManager;
import android.os.SystemClock;

import com.squareup.otto.Subscribe;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.GpsStatusEvent;
import com.velvadex.android.event.type.RawLocationEvent;
import com.velvadex.android.event.type.RunStepsEvent;
import com.velvadex.android.sensor.gps.client.AndroidLocationClient;
import com.velvadex.android.sensor.gps.client.MockLocationClient;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.time.NtpSystemTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Through LocationManager as the record screen and RecordManager use it: GPS fixes
 * from the device (Robolectric's location shadow) come out as filtered RawLocationEvents with a
 * GPS status beside them; steps add to UserInfo "totalSteps"; the health check and GPS reset
 * follow a silent GPS; and the look-ups read the providers' cached fixes and the geocoder.
 * (The locale look-ups are not run: Robolectric's geocoder leaves by-name queries unanswered until
 * a 15-second timeout.)
 */
@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

    private Application app;
    private EventBus eventBus;
    private android.location.LocationManager androidLocationManager;
    private ShadowLocationManager shadowLocationManager;
    private LocationManager locationManager;
    private RecordTimer recordTimer;
    private final List<RawLocationEvent> locations = new ArrayList<>();
    private final List<GpsStatusEvent> statuses = new ArrayList<>();
    /**
     * Counts RunStepsEvents only; the contents of the events are not examined.
     */
    private int stepEvents;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The static context and UserInfo are set up before anything reads preferences, and
        // UserInfo.testResetAll in tearDown undoes what each test stores.
        BaseApplication.context = app;
        MmfLogger.init(app);
        UserInfo.init();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        androidLocationManager = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowLocationManager = shadowOf(androidLocationManager);
        shadowLocationManager.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // The same SensorManager goes to SystemFeatures and LocationManager, so a sensor a test
        // adds to its shadow is seen by both.
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);

        eventBus = new EventBus();
        eventBus.register(this);

        // This manager posts its statuses on the shared bus, so they reach onGpsStatus alongside
        // the locations.
        GpsStatusManager gpsStatusManager = new GpsStatusManager();
        gpsStatusManager.eventBus = eventBus;
        gpsStatusManager.androidLocationManager = androidLocationManager;

        // The timer gets the bus and the NTP clock. The step test starts and pauses it to switch
        // step counting on and off.
        recordTimer = new RecordTimer();
        inject(recordTimer, "eventBus", eventBus);
        inject(recordTimer, "ntpSystemTime", NtpSystemTime.getInstance());

        SystemFeatures systemFeatures = new SystemFeatures();
        inject(systemFeatures, "context", app);
        inject(systemFeatures, "androidSensorManager", sensorManager);

        // The provider below returns this one instance on every call.
        final AndroidLocationClient androidClient = new AndroidLocationClient();
        inject(androidClient, "androidLocationManager", androidLocationManager);

        locationManager = new LocationManager();
        locationManager.context = app;
        locationManager.eventBus = eventBus;
        locationManager.androidLocationManager = androidLocationManager;
        locationManager.gpsStatusManager = gpsStatusManager;
        locationManager.permissionsManager = new PermissionsManager(app);
        locationManager.powerManager = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        FeatureChecker featureChecker = new FeatureChecker();
        inject(featureChecker, "context", app);
        // The server turned the GPS reset feature on for this user.
        app.getSharedPreferences("featureChecker", Context.MODE_PRIVATE).edit().putBoolean("hasGpsReset", true).commit();
        locationManager.featureChecker = featureChecker;
        locationManager.analyticsManager = new AnalyticsManager();
        locationManager.ntpSystemTime = NtpSystemTime.getInstance();
        locationManager.recordTimer = recordTimer;
        locationManager.androidSensorManager = sensorManager;
        locationManager.systemFeatures = systemFeatures;
        // Lambdas stand in for the injected providers. The Android client is one shared object,
        // while each mock request builds a new MockLocationClient.
        locationManager.androidLocationClientProvider = () -> androidClient;
        locationManager.mockLocationClientProvider = MockLocationClient::new;
    }

    /** Sets an @Inject field the way the object graph would. */
    static void inject(Object target, String field, Object value) {
        // getDeclaredField looks only on the target's own class, so inherited fields are not
        // found. Any reflection failure becomes an AssertionError that fails the test.
        try {
            Field f = target.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads a private field the same way; the zip test uses it to watch the background task
     * finish.
     */
    static Object field(Object target, String field) {
        try {
            Field f = target.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        // Runs even when a test fails midway, so location and sensor listeners are always removed.
        locationManager.stopLocationUpdates();
        UserInfo.testResetAll();
    }

    @Subscribe
    public void onLocation(RawLocationEvent event) {
        locations.add(event);
    }

    @Subscribe
    public void onGpsStatus(GpsStatusEvent event) {
        statuses.add(event);
    }

    @Subscribe
    public void onSteps(RunStepsEvent event) {
        stepEvents++;
    }

    /**
     * Builds a GPS-provider fix stamped with the wall clock, and callers override its time or
     * accuracy where a case needs it.
     */
    private static Location fix(double lat, double lng, float accuracy) {
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** A fix from the GPS one second after the last (the client asks for one a second). */
    private void simulate(Location location) {
        // Advancing the looper one second first keeps consecutive fixes one second apart in
        // elapsed time. The elapsed stamp is then read from the advanced clock.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowLocationManager.simulateLocation(location);
        // This idle runs the delivery to the listener and any bus posts it causes.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void gpsFixesArePostedFilteredWhileRunning() {
        locationManager.startLocationUpdates();
        locationManager.startLocationUpdates();
        // A second start while already running adds no second GPS listener.
        assertEquals(1, shadowLocationManager.getLocationUpdateListeners(android.location.LocationManager.GPS_PROVIDER).size());

        // Five fixes follow: a good one, zero accuracy, a 0/0 position, one with no accuracy at
        // all, and one at 40 m.
        simulate(fix(30.27, -97.74, 8f));
        Location noAccuracy = fix(30.27, -97.74, 0f);
        noAccuracy.setAccuracy(0f);
        simulate(noAccuracy);
        simulate(fix(0.0, 0.0, 5f));
        Location unknownAccuracy = fix(30.28, -97.75, 0f);
        // Both this fix and the zero-accuracy one report getAccuracy 0, yet only this one passes.
        // The filter therefore tells a missing accuracy apart from a zero accuracy.
        unknownAccuracy.removeAccuracy();
        simulate(unknownAccuracy);
        simulate(fix(30.29, -97.76, 40f));

        // Zero accuracy and 0/0 are dropped; a fix without accuracy passes.
        assertEquals(3, locations.size());
        assertEquals(30.27, locations.get(0).getLocation().getLatitude(), 1e-9);
        assertEquals(30.28, locations.get(1).getLocation().getLatitude(), 1e-9);
        assertEquals(30.29, locations.get(2).getLocation().getLatitude(), 1e-9);

        // The GPS status follows the fixes that were passed on, graded by accuracy.
        GpsStatusEvent status = statuses.get(statuses.size() - 1);
        assertTrue(status.isGpsEnabled());
        assertTrue(status.isGpsFix());
        assertEquals(40f, status.getAccuracy(), 0f);
        assertEquals(LocationAccuracyGrade.FAIR, status.getGrade());

        locationManager.stopLocationUpdates();
        // Stopping removes the GPS listener and posts a no-fix status, so a fix simulated
        // afterwards reaches no one.
        assertTrue(shadowLocationManager.getLocationUpdateListeners(android.location.LocationManager.GPS_PROVIDER).isEmpty());
        assertFalse(statuses.get(statuses.size() - 1).isGpsFix());
        simulate(fix(30.3, -97.7, 5f));
        assertEquals(3, locations.size());
    }

    @Test
    public void nothingStartsWithoutLocationPermission() {
        // With both fine and coarse location denied, start registers no listener for any provider,
        // and both look-ups return null.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager.startLocationUpdates();
        assertTrue(shadowLocationManager.getLocationUpdateListeners().isEmpty());
        assertNull(locationManager.getBestLocation());
        assertNull(locationManager.getLastGpsLocation());
    }

    @Test
    public void stepsAddToTotalUnlessPaused() {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The step detector is added before start so that LocationManager finds it and registers
        // on it.
        Sensor stepDetector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowOf(sensorManager).addSensor(stepDetector);
        // Counting starts from 120 stored steps, and the timer is started so the workout counts as
        // running.
        UserInfo.setUserInfoDataInt("totalSteps", 120);
        recordTimer.onStartWorkout(null);

        locationManager.startLocationUpdates();
        // Each event with value 1 adds one step, so 120 + 1 + 1 = 122, and each event posts one
        // RunStepsEvent.
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(stepDetector).setValues(new float[] {1f}).build());
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(stepDetector).setValues(new float[] {1f}).build());
        assertEquals(122, UserInfo.getUserInfoDataInt("totalSteps"));
        assertEquals(2, stepEvents);

        // While the user has paused, a step neither changes the total nor posts an event.
        recordTimer.pauseByUser();
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(stepDetector).setValues(new float[] {1f}).build());
        assertEquals(122, UserInfo.getUserInfoDataInt("totalSteps"));
        assertEquals(2, stepEvents);

        locationManager.stopLocationUpdates();
        // Stopping also unregisters the step listener.
        assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
        recordTimer.reset();
    }

    @Test
    public void silentGpsIsResetAfterFiveMinutesWhenTheFeatureIsOn() {
        locationManager.startLocationUpdates();
        // Kept so the test can tell, by identity, whether the client has registered again since.
        Object firstListener = shadowLocationManager.getLocationUpdateListeners(android.location.LocationManager.GPS_PROVIDER).get(0);

        // Every fix restarts both timers: 4 minutes after a fix nothing has been reset.
        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
        simulate(fix(30.27, -97.74, 8f));
        // Four minutes after the fix, neither timer has fired, so the original listener is still
        // registered.
        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
        assertSame(firstListener, shadowLocationManager.getLocationUpdateListeners(android.location.LocationManager.GPS_PROVIDER).get(0));

        // Five silent minutes: the client reconnects with a new listener and status tracking
        // restarts; fixes still come through.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        // One more minute makes five since the fix. Exactly one GPS listener remains and it is a
        // new one, so the old one was removed, not joined.
        List<?> listeners = shadowLocationManager.getLocationUpdateListeners(android.location.LocationManager.GPS_PROVIDER);
        assertEquals(1, listeners.size());
        assertNotSame(firstListener, listeners.get(0));
        simulate(fix(30.28, -97.74, 8f));
        // Two locations arrive: one from before the reset and one from after it.
        assertEquals(2, locations.size());

        // With the feature off the GPS is left alone.
        app.getSharedPreferences("featureChecker", Context.MODE_PRIVATE).edit().putBoolean("hasGpsReset", false).commit();
        // The flag is switched off while updates still run, and six more silent minutes leave the
        // listener in place. So the flag is read again when a reset is due, not only at start.
        Object current = listeners.get(0);
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        assertSame(current, shadowLocationManager.getLocationUpdateListeners(android.location.LocationManager.GPS_PROVIDER).get(0));
    }

    @Test
    public void bestLocationPrefersFreshAccurateFixesThenTheNewestStaleOne() {
        // The ages are built from the same NTP clock instance that LocationManager is given.
        long now = NtpSystemTime.getInstance().currentTimeMillis();
        Location staleGps = fix(1, 1, 5f);
        // The GPS fix is 40 minutes old with 5 m accuracy, and the network fix is 10 minutes old
        // with 50 m accuracy.
        staleGps.setTime(now - 40 * 60 * 1000L);
        Location freshNetwork = fix(2, 2, 50f);
        freshNetwork.setProvider(android.location.LocationManager.NETWORK_PROVIDER);
        freshNetwork.setTime(now - 10 * 60 * 1000L);
        shadowLocationManager.setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, staleGps);
        shadowLocationManager.setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, freshNetwork);

        // The 10-minute network fix beats the more accurate 40-minute GPS fix, so age rules the
        // GPS fix out before accuracy is compared.
        assertEquals(2, locationManager.getBestLocation().getLatitude(), 0);
        // The GPS look-up takes the GPS cache as it is, however old.
        assertEquals(1, locationManager.getLastGpsLocation().getLatitude(), 0);

        // Only stale fixes: the newest wins, whatever its accuracy.
        freshNetwork.setTime(now - 35 * 60 * 1000L);
        shadowLocationManager.setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, freshNetwork);
        // At 35 against 40 minutes both fixes are stale and the network one is newer, so it still
        // wins. The staleness cut-off therefore lies between 10 and 35 minutes.
        assertEquals(2, locationManager.getBestLocation().getLatitude(), 0);
        freshNetwork.setTime(now - 50 * 60 * 1000L);
        shadowLocationManager.setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, freshNetwork);
        // At 50 minutes the 40-minute GPS fix is the newer one and wins.
        assertEquals(1, locationManager.getBestLocation().getLatitude(), 0);
    }

    @Test
    public void zipIsReturnedAtOnceAndKeptWhenTheGeocoderFindsNothing() throws Exception {
        shadowLocationManager.setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix(30.27, -97.74, 5f));
        // The zip's time is set 25 hours back so a refresh is due. The cached GPS fix gives that
        // refresh a location to look up.
        UserInfo.setUserInfoDataString("lastZip", "78701");
        UserInfo.setUserInfoDataLong("lastZipTimestamp", System.currentTimeMillis() - 25 * 60 * 60 * 1000L);

        // A day old: the stored zip comes back at once and a refresh runs in the background. The
        // device geocoder finds nothing, so the zip and its time stay for the next call to retry.
        assertEquals("78701", locationManager.getLastZip());
        // Waits up to five seconds for the background task to clear its field, idling the main
        // looper so that its completion can run there.
        long end = System.currentTimeMillis() + 5000;
        while (field(locationManager, "zipCodeUpdateTask") != null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertNull(field(locationManager, "zipCodeUpdateTask"));
        assertEquals("78701", locationManager.getLastZip());
        // The timestamp is still more than a day old, so the failed refresh did not mark the zip
        // as fresh.
        assertTrue(UserInfo.getUserInfoDataLong("lastZipTimestamp") < System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
        // A real fix that the geocoder cannot resolve and a null location both give null.
        assertNull(locationManager.getAddressForLocation(app, fix(30.27, -97.74, 5f)));
        assertNull(locationManager.getAddressForLocation(app, null));

    }

    @Test
    public void theMockClientReplaysARawTrackTheLoggerWrote() throws Exception {
        // Writes two fixes 100 ms apart to a file whose name starts with the given prefix and ends
        // in .txt.
        LocationLogger logger = new LocationLogger("raw");
        Location first = fix(30.27, -97.74, 6f);
        first.setTime(1000L);
        Location second = fix(30.28, -97.75, 12f);
        second.setTime(1100L);
        logger.log(first);
        logger.log(second);
        logger.close();
        File track = logger.getFile();
        assertTrue(track.getName().startsWith("raw") && track.getName().endsWith(".txt"));

        UserInfo.setUserInfoDataBoolean("mockGpsEnabled", true);
        // Mock GPS is switched on in UserInfo and pointed at the written track by its file URI,
        // with fast mode on.
        UserInfo.setUserInfoDataString("mockGpsUrl", track.toURI().toString());
        UserInfo.setUserInfoDataBoolean("mockGpsFast", true);
        locationManager.startLocationUpdates();
        // With mock GPS on, start registers no listener with the Android location manager, and the
        // fixes come from the mock client instead.
        assertTrue(shadowLocationManager.getLocationUpdateListeners().isEmpty());

        long end = System.currentTimeMillis() + 5000;
        // The replay is asynchronous, so the test polls for up to five seconds, idling the looper
        // between checks.
        while (locations.size() < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // Both logged fixes come back in order with their position and accuracy intact.
        assertEquals(2, locations.size());
        assertEquals(30.27, locations.get(0).getLocation().getLatitude(), 1e-9);
        assertEquals(12f, locations.get(1).getLocation().getAccuracy(), 0f);
        assertEquals(-97.75, locations.get(1).getLocation().getLongitude(), 1e-9);
    }
}
