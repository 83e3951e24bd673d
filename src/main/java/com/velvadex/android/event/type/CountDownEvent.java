/*
 * Carries the milliseconds left in a countdown, fixed at construction, under the constant name
 * CountDownEvent.
 */
package com.velvadex.android.event.type;

public class CountDownEvent extends AbstractEvent
{
	private long millisLeft;
	
	public CountDownEvent(long millisLeft)
	{
		this.millisLeft = millisLeft;
	}
	
	@Override
	public String getEventName()
	{
		return "CountDownEvent";
	}

	public long getMillisLeft()
	{
		return millisLeft;
	}
}
