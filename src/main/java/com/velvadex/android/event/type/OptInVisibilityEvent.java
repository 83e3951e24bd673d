/*
 * Carries an int visibility value, fixed at construction, under a constant event name.
 */
package com.velvadex.android.event.type;

public class OptInVisibilityEvent extends AbstractEvent
{
	final int visibility;
	
	public OptInVisibilityEvent(int visibility)
	{
		this.visibility = visibility;
	}
	
    @Override
    public String getEventName()
    {
	    return "OptInVisibilityEvent";
    }

	/**
     * @return the visibility
     */
    public int getVisibility()
    {
	    return visibility;
    }
}
