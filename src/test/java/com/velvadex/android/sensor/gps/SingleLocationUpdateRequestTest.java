/*
 * Drives SingleLocationUpdateRequest through Robolectric's shadow location manager: setUp grants
 * the fine-location permission and keeps the shadow, simulate pushes one fix through the main
 * looper, and the callback field records each delivered fix in updates and each failure in a
 * counter. The first test checks that a request registers one listener per enabled provider,
 * ignores a fix looser than its 20-metre limit, and on the first good fix delivers it and
 * unregisters everything. The second test runs three requests in a row against the same counters,
 * so the expected failure count climbs from 1 to 3.
 */
package com.velvadex.android.sensor.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import com.velvadex.android.config.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The one-shot request: the first fix from GPS or network within the accuracy limit goes to the
 * callback and the request stops; no provider, one switched off, or the timeout reports failure.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleLocationUpdateRequestTest {

    /**
     * Re-captured in setUp for each test; the request under test registers its listeners on the
     * manager this shadow wraps.
     */
    private ShadowLocationManager shadowLocationManager;
    /**
     * JUnit builds a new test instance per test method, so this list and the counter below start
     * empty in every test but accumulate across all requests made inside one test.
     */
    private final List<Location> updates = new ArrayList<>();
    private int failures;

    /**
     * One callback instance is handed to every request in a test, so its two methods feed the
     * shared list and counter.
     */
    private final SingleLocationUpdateRequest.SingleLocationUpdateCallback callback =
            new SingleLocationUpdateRequest.SingleLocationUpdateCallback() {
                @Override
                public void onSingleLocationUpdate(Location location) {
                    updates.add(location);
                }

                @Override
                public void onSingleLocationFailed() {
                    failures++;
                }
            };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.context = app;
        // Android requires this permission before a request can listen to the GPS provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowLocationManager = shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * The one-second idle moves the looper clock forward, so each fix gets a later
     * elapsed-realtime stamp than the previous one; the idle at the end runs whatever the request
     * posted, so assertions see the delivery.
     */
    private void simulate(String provider, float accuracy) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The provider name decides which registered listener receives the fix; only the accuracy
        // changes between calls.
        Location location = new Location(provider);
        location.setLatitude(30.27);
        location.setLongitude(-97.74);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowLocationManager.simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstFixWithinTheLimitIsDeliveredOnce() {
        shadowLocationManager.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowLocationManager.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        // Accuracy limit 20 and timeout 30000; the timeout case below matches it with a 30-second
        // idle.
        new SingleLocationUpdateRequest(callback, 20f, 30000);
        assertEquals(1, shadowLocationManager.getLocationUpdateListeners(android.location.LocationManager.GPS_PROVIDER).size());
        assertEquals(1, shadowLocationManager.getLocationUpdateListeners(android.location.LocationManager.NETWORK_PROVIDER).size());

        // An accuracy of 80 exceeds the limit of 20, so nothing is delivered and the request keeps
        // listening.
        simulate(android.location.LocationManager.NETWORK_PROVIDER, 80f);
        assertTrue(updates.isEmpty());
        // An accuracy of 12 is within 20, so this fix is delivered unchanged.
        simulate(android.location.LocationManager.GPS_PROVIDER, 12f);
        assertEquals(1, updates.size());
        assertEquals(12f, updates.get(0).getAccuracy(), 0f);
        // One good fix ends the whole request, removing the network listener as well as the GPS
        // one.
        assertTrue(shadowLocationManager.getLocationUpdateListeners().isEmpty());
        assertEquals(0, failures);
    }

    @Test
    public void noProviderOrOneSwitchedOffOrTheTimeoutFails() {
        shadowLocationManager.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        shadowLocationManager.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        new SingleLocationUpdateRequest(callback, 20f, 30000);
        // The failure is reported through the looper, so it only counts after idling.
        ShadowLooper.idleMainLooper();
        assertEquals(1, failures);

        shadowLocationManager.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowLocationManager.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        new SingleLocationUpdateRequest(callback, 20f, 30000);
        // Switching a provider off after the request has registered counts as failure and, as the
        // next checks show, removes every listener.
        shadowLocationManager.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        ShadowLooper.idleMainLooper();
        assertEquals(2, failures);
        assertTrue(shadowLocationManager.getLocationUpdateListeners().isEmpty());

        // Here GPS is on and network is still off from above; after 30 seconds without a fix the
        // third failure is reported and no listener remains.
        new SingleLocationUpdateRequest(callback, 20f, 30000);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(shadowLocationManager.getLocationUpdateListeners().isEmpty());
        assertEquals(3, failures);
        // None of the three requests delivered a fix.
        assertTrue(updates.isEmpty());
    }
}
