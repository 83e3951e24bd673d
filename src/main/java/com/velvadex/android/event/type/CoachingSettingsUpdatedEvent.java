/*
 * Carries a CoachingSettings object under a constant event name, and the object can be replaced
 * after construction.
 */
package com.velvadex.android.event.type;

import com.velvadex.android.dal.settings.voice.CoachingSettings;

public class CoachingSettingsUpdatedEvent extends AbstractEvent
{
	private CoachingSettings coachingSettings;
	
	public CoachingSettingsUpdatedEvent(CoachingSettings coachingSettings)
	{
		this.coachingSettings = coachingSettings;
	}
	
	@Override
	public String getEventName()
	{
		return "CoachingSettingsUpdatedEvent";
	}

	/**
	 * @return the coachingSettings
	 */
	public CoachingSettings getCoachingSettings()
	{
		return coachingSettings;
	}

	/**
	 * @param coachingSettings the coachingSettings to set
	 */
	public void setCoachingSettings(CoachingSettings coachingSettings)
	{
		// Otto hands the same event instance to every subscriber, so a replacement made here is
		// seen by subscribers that run later.
		this.coachingSettings = coachingSettings;
	}

}
