/*
 * Pairs an int connection status with the sensor type it concerns.
 */
package com.velvadex.android.event.type;

import com.velvadex.android.sensor.HwSensorEnum;

public class DeviceStateConnectionChangedEvent
{
	private int status;
	private HwSensorEnum sensorType;
	
	public DeviceStateConnectionChangedEvent(int status, HwSensorEnum sensorType)
	{
		this.status = status;
		this.sensorType = sensorType;
	}

	public int getStatus()
	{
		return status;
	}

	public HwSensorEnum getSensorType()
	{
		return sensorType;
	}
	
	/**
	 * Only sensorType can be changed; status keeps its constructed value.
	 */
	public void setSensorType(HwSensorEnum sensorType)
	{
		this.sensorType = sensorType;
	}
}
