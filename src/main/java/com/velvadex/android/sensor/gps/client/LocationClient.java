/*
 * Contract for a start/stop location source that pushes each fix to one listener.
 */
package com.velvadex.android.sensor.gps.client;

import android.location.Location;

public interface LocationClient {

	void connect(LocationClientListener listener);
	void disconnect();
	
	public interface LocationClientListener {
		public void onLocation(Location location);
	}
}
