/*
 * Pairs a firmware revision string with the device wrapper it was read from.
 */
package com.velvadex.android.event.type;

import com.velvadex.android.device.atlas.AtlasDeviceWrapper;

public class FirmwareReadEvent
{
	private String firmware;
	
	private AtlasDeviceWrapper deviceWrapper;
	
	/**
	 * The firmwareRevision argument is stored as firmware and returned by getFirmware.
	 */
	public FirmwareReadEvent(String firmwareRevision, AtlasDeviceWrapper deviceWrapper)
	{
		this.firmware = firmwareRevision;
		
		this.deviceWrapper = deviceWrapper;
	}

	public String getFirmware()
	{
		return firmware;
	}

	public AtlasDeviceWrapper getDeviceWrapper()
	{
		return deviceWrapper;
	}
}
