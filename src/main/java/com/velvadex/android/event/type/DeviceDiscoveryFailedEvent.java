/*
 * Reports why device discovery failed, as one of the three int codes declared below.
 */
package com.velvadex.android.event.type;

public class DeviceDiscoveryFailedEvent 
{
	public static final int UNKNOWN = 0;
	public static final int NO_DISCOVERY = 1;
	public static final int MULTIPLE_DISCOVERIES = 2;
	
	/**
	 * The constructor stores any int without checking it against those codes.
	 */
	private int reason;
	
	public DeviceDiscoveryFailedEvent(int reason)
	{
		this.reason = reason;
	}
	
	public int getReason()
	{
		return reason;
	}
}
