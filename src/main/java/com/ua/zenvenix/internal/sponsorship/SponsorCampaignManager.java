package com.ua.zenvenix.internal.sponsorship;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Sponsor campaigns.
 */
public interface SponsorCampaignManager {

    /**
     * Fetches one campaign.
     */
    SponsorCampaign fetchSponsorCampaign(Reference ref) throws UaException;

    /**
     * Fetches one campaign. Asynchronous.
     */
    Request fetchSponsorCampaign(Reference ref, FetchCallback<SponsorCampaign> callback);

    /**
     * Fetches a page of campaigns.
     */
    EntityList<SponsorCampaign> fetchSponsorCampaignList(EntityListRef<SponsorCampaign> ref) throws UaException;

    /**
     * Fetches a page of campaigns. Asynchronous.
     */
    Request fetchSponsorCampaignList(EntityListRef<SponsorCampaign> ref, FetchCallback<EntityList<SponsorCampaign>> callback);
}
