package com.velvadex.android.event.type;

/**
 * Otto routes by type, so renaming the class changes the receiving handlers.
 */
public class HoldToFinishStartedEvent 
{
	// empty, we will just track its occurance
}
