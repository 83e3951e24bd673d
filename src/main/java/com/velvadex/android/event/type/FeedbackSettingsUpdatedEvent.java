/*
 * Carries a FeedbackSettings object under a constant event name, and the object can be replaced
 * after construction.
 */
package com.velvadex.android.event.type;

import com.velvadex.android.dal.settings.voice.FeedbackSettings;

public class FeedbackSettingsUpdatedEvent extends AbstractEvent
{
	private FeedbackSettings feedbackSettings;
	
	public FeedbackSettingsUpdatedEvent(FeedbackSettings feedbackSettings)
	{
		this.feedbackSettings = feedbackSettings;
	}
	
	@Override
	public String getEventName()
	{
		return "FeedbackSettingsUpdatedEvent";
	}

	/**
	 * @return the feedbackSettings
	 */
	public FeedbackSettings getFeedbackSettings()
	{
		return feedbackSettings;
	}

	/**
	 * @param feedbackSettings the feedbackSettings to set
	 */
	public void setFeedbackSettings(FeedbackSettings feedbackSettings)
	{
		// Otto hands the same event instance to every subscriber, so a replacement made here is
		// seen by subscribers that run later.
		this.feedbackSettings = feedbackSettings;
	}
}
