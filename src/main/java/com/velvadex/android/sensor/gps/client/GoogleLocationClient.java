/*
 * Adapts Google Play services' fused location provider to the LocationClient interface. connect
 * registers an inner callback object and starts the GoogleApiClient connection. Once it is
 * connected, the same object requests high-accuracy updates and forwards each fix to the listener
 * given to connect. disconnect unregisters that callback and disconnects the client. The fields
 * must be filled by injection before connect, or the googleApiClient calls fail on null.
 */
package com.velvadex.android.sensor.gps.client;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;

public class GoogleLocationClient implements LocationClient {

	/*********************************
	* DATA
	 *********************************/
	@ForApplication @Inject Context context;

	@Inject GoogleApiClient googleApiClient;

	private LocationClient.LocationClientListener listener;

	private MyConnectionCallback callback;
	
	/*********************************
	* INITIALIZATION
	 *********************************/
	public GoogleLocationClient() {
	}
	
	/*********************************
	* CORE
	 *********************************/
	@Override
	public void connect(LocationClientListener listener) {
		this.listener = listener;
		// Each connect makes a fresh callback, and disconnect unregisters only the most recent
		// one.
		callback = new MyConnectionCallback();
		googleApiClient.registerConnectionCallbacks(callback);
		googleApiClient.registerConnectionFailedListener(callback);
		googleApiClient.connect();
	}

	@Override
	public void disconnect() {
		if (callback != null) {
			googleApiClient.unregisterConnectionCallbacks(callback);
			googleApiClient.unregisterConnectionFailedListener(callback);
			callback = null;
		}
		googleApiClient.disconnect();
	}

	/*********************************
	* GOOGLE PLAY SERVICE CALLBACKS
	 *********************************/	
	protected class MyConnectionCallback implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
	
		@Override
		public void onConnected(Bundle connectionHint) {
			LocationRequest locationRequest = LocationRequest.create();
			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			// Asks for a fix about every 1000 ms, and no faster than that.
			locationRequest.setInterval(1000);
			locationRequest.setFastestInterval(1000);
			LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
		}
		
		@Override
		public void onConnectionSuspended(int cause) {
			// Suspension and failure are only logged; the listener hears nothing of them.
			MmfLogger.error("LocationManager LocationClient onConnectionSuspended");
		}
	
		@Override
		public void onConnectionFailed(ConnectionResult result) {
			MmfLogger.error("LocationManager LocationClient onConnectionFailed. " +  result);
		}
	
		@Override
		public void onLocationChanged(Location location) {
			// Uses the listener stored by connect; fixes reach it on whatever thread the fused
			// provider calls back on.
			listener.onLocation(location);
		}
	}
}
