/*
 * Carries one enabled flag, fixed at construction and read through isEnabled.
 */
package com.velvadex.android.event.type;

public class PoiSettingsEvent
{
	final boolean isEnabled;
	
	public PoiSettingsEvent(boolean isEnabled)
	{
		this.isEnabled = isEnabled;
	}

    /**
     * @return the isEnabled
     */
    public boolean isEnabled()
    {
	    return isEnabled;
    }
	
	
}
