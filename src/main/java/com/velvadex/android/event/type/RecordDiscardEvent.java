/*
 * A class with no fields; the type alone serves as the signal.
 */
package com.velvadex.android.event.type;

public class RecordDiscardEvent 
{

	public RecordDiscardEvent()
	{
		
	}
}
