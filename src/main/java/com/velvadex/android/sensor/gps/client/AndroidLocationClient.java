package com.velvadex.android.sensor.gps.client;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import com.velvadex.android.common.MmfLogger;

import javax.inject.Inject;

/**
 * Streams fixes from the device's GPS provider, at most one a second, to the listener passed to
 * connect. Callbacks arrive on the main thread.
 */
public class AndroidLocationClient implements LocationClient {
    /** Same rate as GoogleLocationClient: 1000 ms between fixes, no minimum distance. */
    private static final long MIN_TIME_MS = 1000;
    private static final float MIN_DISTANCE_M = 0;

    @Inject
    android.location.LocationManager androidLocationManager;

    private MyLocationListener locationListener;

    @Inject
    public AndroidLocationClient() {
    }

    /**
     * Replaces any earlier listener. Without location permission the request is refused and
     * only logged.
     */
    @Override
    public void connect(LocationClientListener listener) {
        disconnect();
        locationListener = new MyLocationListener(listener);
        try {
            androidLocationManager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER,
                    MIN_TIME_MS, MIN_DISTANCE_M, locationListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            MmfLogger.error("AndroidLocationClient location permission refused.", e);
            locationListener = null;
        }
    }

    @Override
    public void disconnect() {
        if (locationListener != null) {
            androidLocationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }

    private static class MyLocationListener implements LocationListener {
        private final LocationClientListener listener;

        private MyLocationListener(LocationClientListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            listener.onLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            MmfLogger.info("AndroidLocationClient provider enabled " + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            MmfLogger.info("AndroidLocationClient provider disabled " + provider);
        }
    }
}
