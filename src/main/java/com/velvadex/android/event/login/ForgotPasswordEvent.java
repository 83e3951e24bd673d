/*
 * Carries the outcome of a forgot-password request as a flag fixed at construction, under a
 * constant event name.
 */
package com.velvadex.android.event.login;

import com.velvadex.android.event.type.AbstractEvent;

public class ForgotPasswordEvent extends AbstractEvent
{
	private final boolean successful;
	
	public ForgotPasswordEvent(boolean successful)
	{
		this.successful = successful;
	}
	
	public boolean isSuccessful()
	{
		return successful;
	}

	@Override
	public String getEventName()
	{
		return "ForgotPasswordEvent";
	}
}
