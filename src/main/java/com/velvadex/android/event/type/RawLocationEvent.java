package com.velvadex.android.event.type;

import android.location.Location;

/**
 * The event name is "LocationEvent", not the class name; match on that string. The location can be
 * replaced after posting.
 */
public class RawLocationEvent extends AbstractEvent
{
	private Location location;
	
	public RawLocationEvent(Location location)
	{
		this.location = location;
	}

	/* (non-Javadoc)
	 * @see com.velvadex.android.event.type.AbstractEvent#getEventName()
	 */
	@Override
	public String getEventName()
	{
		return "LocationEvent";
	}

	/**
	 * @return the location
	 */
	public Location getLocation()
	{
		return location;
	}

	/**
	 * @param location the location to set
	 */
	public void setLocation(Location location)
	{
		this.location = location;
	}


}
