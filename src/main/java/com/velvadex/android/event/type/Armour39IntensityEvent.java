/*
 * An event with no data whose name is always the constant Armour39IntensityEvent.
 */
package com.velvadex.android.event.type;

public class Armour39IntensityEvent extends AbstractEvent
{
	@Override
	public String getEventName()
	{
		return "Armour39IntensityEvent";
	}
}
