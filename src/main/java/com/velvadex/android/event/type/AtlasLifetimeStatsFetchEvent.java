/*
 * Carries one flag, fixed at construction and read through isCached.
 */
package com.velvadex.android.event.type;

public class AtlasLifetimeStatsFetchEvent
{
	private final boolean isCached;
	
	public AtlasLifetimeStatsFetchEvent(boolean isCached)
	{
		this.isCached = isCached;
	}
	
	public boolean isCached()
	{
		return isCached;
	}
}
