/*
 * Signals that a countdown has started; it carries no data and returns a constant name string.
 */
package com.velvadex.android.event.type;

public class CountDownStartEvent extends AbstractEvent
{
	public CountDownStartEvent()
	{
		
	}
	
	@Override
	public String getEventName()
	{
		return "CoundDownStartEvent";
	}
}
