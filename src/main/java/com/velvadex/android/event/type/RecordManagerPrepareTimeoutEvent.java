package com.velvadex.android.event.type;

/**
 * This event is used to signal a timeout from RecordManager.prepare()
 */
public class RecordManagerPrepareTimeoutEvent
{

	
	/**
	 * Carries no data; subscribers react to the event type alone.
	 */
	public RecordManagerPrepareTimeoutEvent()
	{
		
	}
}
