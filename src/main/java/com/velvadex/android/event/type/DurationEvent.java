/*
 * An event with no data whose name is always the constant DurationEvent.
 */
package com.velvadex.android.event.type;

public class DurationEvent extends AbstractEvent
{
	@Override
	public String getEventName()
	{
		return "DurationEvent";
	}
}
