/*
 * Base for events that report a fixed name through getEventName.
 */
package com.velvadex.android.event.type;

public abstract class AbstractEvent 
{
	
	public AbstractEvent()
	{
		
	}
	
	public abstract String getEventName();
}
