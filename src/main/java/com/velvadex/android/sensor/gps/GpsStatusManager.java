package com.velvadex.android.sensor.gps;

import android.location.GnssStatus;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Subscribe;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.GpsStatusEvent;
import com.velvadex.android.event.type.RawLocationEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tracks the GPS state while location updates run: whether the provider is enabled, whether there
 * is a fix, the satellites seen and used, and the latest fix's accuracy and grade. Each change is
 * posted on the EventBus as a new GpsStatusEvent. Start and stop run on the main thread.
 */
@Singleton
public class GpsStatusManager {
    private static final String GPS = android.location.LocationManager.GPS_PROVIDER;

    @Inject
    EventBus eventBus;
    @Inject
    android.location.LocationManager androidLocationManager;

    private GpsStatusEvent gpsStatus = new GpsStatusEvent();
    private MyGnssStatusCallback gnssStatusCallback;
    private boolean isRunning = false;

    @Inject
    public GpsStatusManager() {
    }

    /**
     * Registers for satellite status and for the fixes posted as RawLocationEvent, then posts the
     * current status. Repeated calls do nothing.
     */
    public void startGpsStatusUpdates() {
        if (isRunning) {
            return;
        }
        isRunning = true;
        gnssStatusCallback = new MyGnssStatusCallback();
        try {
            androidLocationManager.registerGnssStatusCallback(gnssStatusCallback, new Handler(Looper.getMainLooper()));
        } catch (SecurityException e) {
            MmfLogger.error("GpsStatusManager location permission refused.", e);
            gnssStatusCallback = null;
        }
        eventBus.register(this);

        GpsStatusEvent status = copyStatus();
        status.setGpsEnabled(isGpsEnabled());
        updateStatus(status);
    }

    /**
     * Unregisters and posts a status without fix, since none is tracked any more.
     */
    public void stopGpsStatusUpdates() {
        if (!isRunning) {
            return;
        }
        isRunning = false;
        if (gnssStatusCallback != null) {
            androidLocationManager.unregisterGnssStatusCallback(gnssStatusCallback);
            gnssStatusCallback = null;
        }
        eventBus.unregister(this);

        GpsStatusEvent status = copyStatus();
        status.setGpsFix(false);
        status.setSatellitesUsed(0);
        updateStatus(status);
    }

    public boolean isGpsEnabled() {
        return androidLocationManager.isProviderEnabled(GPS);
    }

    /** A copy of the latest status, safe to keep. */
    public GpsStatusEvent getGpsStatus() {
        return copyStatus();
    }

    /**
     * Deletes the GPS aiding data (ephemeris, almanac, time, position), so the next fix is a cold
     * start. With downloadAidingData the receiver is then asked to fetch fresh XTRA and time
     * data, so the cleared data is replaced quickly.
     */
    public void clearGpsCache(boolean downloadAidingData) {
        MmfLogger.info("GpsStatusManager clearGpsCache downloadAidingData=" + downloadAidingData);
        androidLocationManager.sendExtraCommand(GPS, "delete_aiding_data", null);
        if (downloadAidingData) {
            Bundle bundle = new Bundle();
            androidLocationManager.sendExtraCommand(GPS, "force_xtra_injection", bundle);
            androidLocationManager.sendExtraCommand(GPS, "force_time_injection", bundle);
        }
        GpsStatusEvent status = copyStatus();
        status.setGpsFix(false);
        updateStatus(status);
    }

    /**
     * A fix that reached the app means the GPS has one; its accuracy sets the grade.
     */
    @Subscribe
    public void onRawLocationEvent(RawLocationEvent event) {
        if (event.getLocation() == null) {
            return;
        }
        GpsStatusEvent status = copyStatus();
        status.setGpsEnabled(isGpsEnabled());
        status.setGpsFix(true);
        float accuracy = event.getLocation().hasAccuracy() ? event.getLocation().getAccuracy() : 0f;
        status.setAccuracy(accuracy);
        status.setGrade(LocationAccuracyGrade.fromAccuracy(accuracy));
        updateStatus(status);
    }

    private GpsStatusEvent copyStatus() {
        GpsStatusEvent copy = new GpsStatusEvent();
        copy.setAccuracy(gpsStatus.getAccuracy());
        copy.setGpsEnabled(gpsStatus.isGpsEnabled());
        copy.setGpsFix(gpsStatus.isGpsFix());
        copy.setGrade(gpsStatus.getGrade());
        copy.setSatellitesTotal(gpsStatus.getSatellitesTotal());
        copy.setSatellitesUsed(gpsStatus.getSatellitesUsed());
        return copy;
    }

    /** Keeps the new status and posts it when it differs from the last one. */
    private void updateStatus(GpsStatusEvent status) {
        if (!status.equals(gpsStatus)) {
            gpsStatus = status;
            eventBus.post(copyStatus());
        }
    }

    private class MyGnssStatusCallback extends GnssStatus.Callback {
        @Override
        public void onStarted() {
            GpsStatusEvent status = copyStatus();
            status.setGpsEnabled(true);
            updateStatus(status);
        }

        @Override
        public void onStopped() {
            GpsStatusEvent status = copyStatus();
            status.setGpsEnabled(isGpsEnabled());
            status.setGpsFix(false);
            status.setSatellitesUsed(0);
            updateStatus(status);
        }

        @Override
        public void onFirstFix(int ttffMillis) {
            MmfLogger.info("GpsStatusManager first fix after " + ttffMillis + " ms");
            GpsStatusEvent status = copyStatus();
            status.setGpsFix(true);
            updateStatus(status);
        }

        @Override
        public void onSatelliteStatusChanged(GnssStatus gnssStatus) {
            int used = 0;
            for (int i = 0; i < gnssStatus.getSatelliteCount(); i++) {
                if (gnssStatus.usedInFix(i)) {
                    used++;
                }
            }
            GpsStatusEvent status = copyStatus();
            status.setSatellitesTotal(gnssStatus.getSatelliteCount());
            status.setSatellitesUsed(used);
            updateStatus(status);
        }
    }
}
