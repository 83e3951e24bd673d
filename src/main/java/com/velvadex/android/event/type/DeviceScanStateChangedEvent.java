package com.velvadex.android.event.type;

public class DeviceScanStateChangedEvent
{
	// no logic in this event for the moment, we just pass on scan state change
}
