package com.velvadex.android.premium;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Event for an upgrade to premium
 */
public class PremiumUpgradeEvent extends AbstractEvent
{
	/**
	 * Fixed name, identical for every instance.
	 */
	@Override
	public String getEventName()
	{
		return "PremiumUpgradeEvent";
	}
}
