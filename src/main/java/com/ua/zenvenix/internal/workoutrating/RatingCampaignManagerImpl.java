/*
 * Fetches the stored page of rating campaigns under the cache settings' default policy and keeps
 * those whose isActive accepts the time source's current time. The asynchronous form wraps the
 * synchronous one in a Call given to runAsync, so both share one fetching and filtering path.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.LinkListRef;
import com.ua.zenvenix.internal.TimeSource;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;
import com.ua.zenvenix.internal.util.StoredPageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Reads the rating campaigns through their service, keeps the whole list in the campaign database
 * for the cache settings' age, and picks the campaigns that run at the time source's time.
 */
public class RatingCampaignManagerImpl extends StoredPageManager<RatingCampaign> implements RatingCampaignManager {

    /**
     * Supplies the instant the campaigns are judged against; whatever TimeSource is passed in
     * decides which campaigns count as active.
     */
    private final TimeSource timeSource;

    public RatingCampaignManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<RatingCampaign> diskCache,
                                     RatingCampaignService service, ExecutorService executorService, TimeSource timeSource) {
        super(cacheSettings, memCache, diskCache, service, executorService);
        this.timeSource = timeSource;
    }

    @Override
    public List<RatingCampaign> fetchActiveRatingCampaigns() throws UaException {
        // Read once before the loop, so every campaign in the page is checked against the same
        // instant.
        long now = timeSource.currentTimeMillis();
        List<RatingCampaign> active = new ArrayList<>();
        // The list ref always points at RATING_CAMPAIGN_URL, so every call asks for the same
        // stored page. An empty page, or one with no running campaign, gives an empty list, never
        // null.
        for (RatingCampaign campaign : fetchStoredPage(new LinkListRef<RatingCampaign>(UrlBuilderInternalImpl.RATING_CAMPAIGN_URL),
                cacheSettings.getDefaultCachePolicy())) {
            if (campaign.isActive(now)) {
                active.add(campaign);
            }
        }
        return active;
    }

    @Override
    public Request fetchActiveRatingCampaigns(FetchCallback<List<RatingCampaign>> callback) {
        // The callback gets what the synchronous fetchActiveRatingCampaigns returns, so the
        // filtering and the cache policy are the same on both paths.
        return runAsync(new Call<List<RatingCampaign>>() {
            @Override
            public List<RatingCampaign> run() throws UaException {
                return fetchActiveRatingCampaigns();
            }
        }, callback);
    }
}
