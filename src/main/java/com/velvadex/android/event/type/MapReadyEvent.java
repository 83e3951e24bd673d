package com.velvadex.android.event.type;

/**
 * Map ready event on map fully loaded
 *
 */
public class MapReadyEvent 
{

	/**
	 * Carries no data; subscribers react to the event type alone.
	 */
	public MapReadyEvent() { }
}
