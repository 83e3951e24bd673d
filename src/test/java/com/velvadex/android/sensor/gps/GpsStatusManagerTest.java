/*
 * Drives a GpsStatusManager wired by hand to a test EventBus and the shadowed Android location
 * manager. A subscriber on the test itself records every GpsStatusEvent the manager posts.
 * Starting updates posts an initial status. Simulated GNSS status then sets the satellite counts,
 * RawLocationEvents posted on the same bus set the fix and its accuracy grade, and stopping clears
 * the fix. The test counts posted events to check that repeating the same state posts nothing new.
 */
package com.velvadex.android.sensor.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;

import com.squareup.otto.Subscribe;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.GpsStatusEvent;
import com.velvadex.android.event.type.RawLocationEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The GPS status rules LocationManager and the record screen rest on: satellites seen and used
 * come from the device's GNSS status, fixes set the accuracy grade, only changes are posted, and a
 * stop drops the fix.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsStatusManagerTest {

    private EventBus eventBus;
    private ShadowLocationManager shadowLocationManager;
    private GpsStatusManager gpsStatusManager;
    private final List<GpsStatusEvent> statuses = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MmfLogger.init(app);
        // Fine location is granted and the GPS provider enabled before start, so the first status
        // reports GPS as on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager androidLocationManager =
                (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowLocationManager = shadowOf(androidLocationManager);
        shadowLocationManager.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        eventBus = new EventBus();
        // Registering the test on the bus makes onGpsStatus receive each status the manager posts.
        eventBus.register(this);
        gpsStatusManager = new GpsStatusManager();
        // The fields are set directly, as the object graph would set them, before any start call.
        gpsStatusManager.eventBus = eventBus;
        gpsStatusManager.androidLocationManager = androidLocationManager;
    }

    @Subscribe
    public void onGpsStatus(GpsStatusEvent event) {
        statuses.add(event);
    }

    private void fix(float accuracy) {
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(30.27);
        location.setLongitude(-97.74);
        location.setAccuracy(accuracy);
        // The manager learns of fixes through this bus event, not from the location manager.
        eventBus.post(new RawLocationEvent(location));
    }

    private GpsStatusEvent last() {
        return statuses.get(statuses.size() - 1);
    }

    @Test
    public void satellitesAndFixesMakeTheStatusAndOnlyChangesArePosted() {
        // Starting posts one status at once, with GPS enabled and no fix yet.
        gpsStatusManager.startGpsStatusUpdates();
        assertEquals(1, statuses.size());
        assertTrue(last().isGpsEnabled());
        assertFalse(last().isGpsFix());

        // Three satellites, where the third boolean of each marks use in the fix. The first two
        // are used and the third is not, so the total is 3 and the used count is 2.
        GnssStatus gnssStatus = new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 1, 30f, 10f, 20f, true, true, true, false, 0f, false, 0f)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 2, 25f, 10f, 20f, true, true, true, false, 0f, false, 0f)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 3, 10f, 10f, 20f, false, false, false, false, 0f, false, 0f)
                .build();
        shadowLocationManager.simulateGnssStatus(gnssStatus);
        // The GNSS callback is delivered on the main looper, so the looper is idled before the
        // counts are read.
        ShadowLooper.idleMainLooper();
        assertEquals(3, last().getSatellitesTotal());
        assertEquals(2, last().getSatellitesUsed());

        fix(4f);
        assertTrue(last().isGpsFix());
        assertEquals(LocationAccuracyGrade.EXCELLENT, last().getGrade());
        // Repeating a 4 m fix changes nothing, so the status count must not grow.
        int posted = statuses.size();
        fix(4f);
        assertEquals(posted, statuses.size());
        // The grades step as 4 m EXCELLENT, 20 m GOOD, 50 m still FAIR and 51 m POOR, and each
        // change of accuracy posts a new grade.
        fix(20f);
        assertEquals(LocationAccuracyGrade.GOOD, last().getGrade());
        fix(50f);
        assertEquals(LocationAccuracyGrade.FAIR, last().getGrade());
        fix(51f);
        assertEquals(LocationAccuracyGrade.POOR, last().getGrade());
        // The status keeps the raw accuracy of the last fix as well as its grade.
        assertEquals(51f, gpsStatusManager.getGpsStatus().getAccuracy(), 0f);

        // Stopping posts a status with no fix and no used satellites.
        gpsStatusManager.stopGpsStatusUpdates();
        assertFalse(last().isGpsFix());
        assertEquals(0, last().getSatellitesUsed());
        posted = statuses.size();
        // After stop, fixes on the bus neither change nor post the status.
        fix(4f);
        assertEquals(posted, statuses.size());

        // isGpsEnabled reports false as soon as the provider is switched off, with no looper idle
        // in between.
        shadowLocationManager.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        assertFalse(gpsStatusManager.isGpsEnabled());
    }
}
