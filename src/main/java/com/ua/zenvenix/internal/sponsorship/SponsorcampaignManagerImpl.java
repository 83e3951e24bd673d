/*
 * Backs SponsorCampaignManager with AbstractManager's fetch and fetchPage, which work with the
 * caches, service and executor given to the constructor. It offers reads only: one campaign or one
 * page, each in a blocking form that throws UaException and a callback form that returns a
 * Request.
 */
package com.ua.zenvenix.internal.sponsorship;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.AbstractResourceService;

import java.util.concurrent.ExecutorService;

/**
 * Reads sponsor campaigns through their service, by the manager's cache settings.
 */
public class SponsorcampaignManagerImpl extends AbstractManager<SponsorCampaign> implements SponsorCampaignManager {

    public SponsorcampaignManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<SponsorCampaign> diskCache,
            AbstractResourceService<SponsorCampaign> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public SponsorCampaign fetchSponsorCampaign(Reference ref) throws UaException {
        // The blocking fetch passes no cache policy, while the callback form below passes the
        // default policy from cacheSettings explicitly.
        return fetch(ref);
    }

    @Override
    public Request fetchSponsorCampaign(Reference ref, FetchCallback<SponsorCampaign> callback) {
        return fetch(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public EntityList<SponsorCampaign> fetchSponsorCampaignList(EntityListRef<SponsorCampaign> ref) throws UaException {
        // Same split for pages: no policy here, the default policy in the callback form.
        return fetchPage(ref);
    }

    @Override
    public Request fetchSponsorCampaignList(EntityListRef<SponsorCampaign> ref, FetchCallback<EntityList<SponsorCampaign>> callback) {
        return fetchPage(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }
}
