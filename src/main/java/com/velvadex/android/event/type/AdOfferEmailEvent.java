/*
 * Wraps one OfferConfigModel that is set at construction and returned unchanged by
 * getOfferConfigModel, with no null check.
 */
package com.velvadex.android.event.type;

import com.velvadex.android.ads.OfferConfigModel;

public class AdOfferEmailEvent
{
	final private OfferConfigModel offerConfigModel;
	
	public AdOfferEmailEvent(OfferConfigModel offerConfigModel)
	{
		this.offerConfigModel = offerConfigModel;
	}
	
	public OfferConfigModel getOfferConfigModel()
	{
		return offerConfigModel;
	}
}
