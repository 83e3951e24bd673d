package com.velvadex.android.event.type;

/**
 * Otto routes by type, so renaming the class changes the receiving handlers.
 */
public class DeviceSyncFailEvent 
{
	// no logic here, just a signal
}
