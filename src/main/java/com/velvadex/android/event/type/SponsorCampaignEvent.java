/*
 * Holds one SponsorCampaign reference that is passed at construction and returned unchanged; there
 * is no setter and no AbstractEvent parent.
 */
package com.velvadex.android.event.type;

import com.ua.zenvenix.internal.sponsorship.SponsorCampaign;

public class SponsorCampaignEvent {

    private SponsorCampaign sponsorCampaign;

    public SponsorCampaignEvent(SponsorCampaign sponsorCampaign) {
        this.sponsorCampaign = sponsorCampaign;
    }

    public SponsorCampaign getSponsorCampaign() {
        return sponsorCampaign;
    }
}
