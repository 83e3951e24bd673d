/*
 * Carries one BatteryMeasurement that is fixed at construction and handed back unchanged by
 * getBatteryMeasurement, with no event name.
 */
package com.velvadex.android.event.type;

import com.ua.dalnelia.core.features.battery.BatteryMeasurement;

public class BatteryReadEvent 
{
	private final BatteryMeasurement batteryMeasurement;
	
	public BatteryReadEvent(BatteryMeasurement batteryMeasurement)
	{
		this.batteryMeasurement = batteryMeasurement;
	}
	
	public BatteryMeasurement getBatteryMeasurement() 
	{
		return batteryMeasurement;
	}

}
