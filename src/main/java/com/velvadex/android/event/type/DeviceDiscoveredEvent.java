/*
 * Carries one DiscoveryResult set at construction. There is no setter, so the result cannot be
 * swapped once the event exists.
 */
package com.velvadex.android.event.type;

import com.ua.dalnelia.DiscoveryResult;

public class DeviceDiscoveredEvent
{
	private DiscoveryResult discoveryResult;
	
	public DeviceDiscoveredEvent(DiscoveryResult discoveryResult)
	{
		this.discoveryResult = discoveryResult;
	}

	/**
     * @return the discoveryResult
     */
    public DiscoveryResult getDiscoveryResult()
    {
	    return discoveryResult;
    }
	
	
}
