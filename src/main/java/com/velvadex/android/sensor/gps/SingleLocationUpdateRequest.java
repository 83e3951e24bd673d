/*
 * Asks the platform location service for one acceptable location fix, or reports failure after a
 * wait. The constructor posts a timeout, then registers one listener with the GPS and network
 * providers if they are enabled. It fails at once if neither is enabled. Each fix, timeout or
 * disabled provider ends in doLocation or doFailed. These post the outcome through the handler and
 * then call cancel, which drops the timeout, the listener and the callback. Handler() binds to the
 * constructing thread's Looper, so results arrive on that thread.
 */
package com.velvadex.android.sensor.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;

import com.velvadex.android.config.BaseApplication;

public class SingleLocationUpdateRequest {
	private android.location.LocationManager locationManager;
	private Handler handler;

	private SingleLocationUpdateCallback callback;
	private MyLocationListener locationListener;
	private float maxAccuracyMeters;
	private MyTimeoutRunnable timeoutRunnable;
	
	public interface SingleLocationUpdateCallback {
		public abstract void onSingleLocationUpdate(Location location);
		public abstract void onSingleLocationFailed();
	}
	
	/**
	 * The timeout is posted before the providers are checked, so a doFailed for "no provider
	 * enabled" can also remove it; the failure is delivered only after the constructor returns.
	 */
	public SingleLocationUpdateRequest(final SingleLocationUpdateCallback callback, float maxAccuracyMeters, long maxWaitMs) {
		locationListener = new MyLocationListener();
		timeoutRunnable = new MyTimeoutRunnable();
		locationManager = (android.location.LocationManager)BaseApplication.context.getSystemService(Context.LOCATION_SERVICE);
		handler = new Handler();
		
		this.callback = callback;
		this.maxAccuracyMeters = maxAccuracyMeters;
		
		// On timeout, failure is reported and everything stops.
		handler.postDelayed(timeoutRunnable, maxWaitMs);
		
		boolean started = false;
		if(locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, 0, 0, locationListener);
			started = true;
		}
		if(locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(android.location.LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
			started = true;
		}
		if(!started) {
			doFailed();
		}
	}
	
	/**
	 * A result already posted keeps its own callback copy and still runs; a later doLocation or
	 * doFailed finds callback null and posts a runnable that does nothing.
	 */
	public void cancel() {
		handler.removeCallbacks(timeoutRunnable);
		locationManager.removeUpdates(locationListener);
		
		callback = null;
	}	

	private void doLocation(final Location location) {
		// With maxAccuracyMeters 50, a 30 m fix is delivered and an 80 m fix or one without
		// accuracy is skipped, so waiting goes on until a good fix or the timeout.
		if(!location.hasAccuracy() || location.getAccuracy() > maxAccuracyMeters) {
			return;
		}
		// The callback is read before cancel nulls the field, so the posted runnable still reaches
		// the caller.
		final SingleLocationUpdateCallback callbackCopy = callback;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(callbackCopy != null) {
					callbackCopy.onSingleLocationUpdate(location);
				}
			}
		});
		cancel();
	}
	
	private void doFailed() {
		final SingleLocationUpdateCallback callbackCopy = callback;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(callbackCopy != null) {
					callbackCopy.onSingleLocationFailed();
				}
			}
		});
		cancel();
	}
	
	private class MyLocationListener implements LocationListener {
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {}
		@Override
		public void onProviderEnabled(String provider) {}
		@Override
		public void onProviderDisabled(String provider) {
			// Losing either provider fails the whole request, even while the other provider is
			// still enabled.
			doFailed();
		}
		@Override
		public void onLocationChanged(Location location) {
			doLocation(location);
		}
	}
	
	private class MyTimeoutRunnable implements Runnable {
		@Override
		public void run() {
			doFailed();
		}
	}
}
