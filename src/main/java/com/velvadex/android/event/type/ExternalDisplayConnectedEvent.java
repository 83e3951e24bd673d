/*
 * Carries a connection state in a public field with no getter, so code reads and writes it
 * directly.
 */
package com.velvadex.android.event.type;

import com.velvadex.android.sensor.HwSensorManager;

public class ExternalDisplayConnectedEvent 
{
	public HwSensorManager.ConnectionState connectionState; 
	
	public ExternalDisplayConnectedEvent(HwSensorManager.ConnectionState connectionState)
	{
		this.connectionState = connectionState;
	}
}
