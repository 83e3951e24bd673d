/*
 * Reports whether a hold-to-finish gesture succeeded, as a flag set at construction.
 */
package com.velvadex.android.event.type;

public class HoldToFinishEndedEvent 
{
	private boolean successful;
	
	public HoldToFinishEndedEvent(boolean successful)
	{
		this.successful = successful;
	}
	
	public boolean isSuccessful()
	{
		return successful;
	}
}
