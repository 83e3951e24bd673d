/*
 * Fetches a campaign's badge page through StoredPageManager's stored page fetch and returns the
 * badges sorted by position. The asynchronous form wraps the blocking one in a Call handed to
 * runAsync, so both forms give the same ordering and cache policy.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.util.StoredPageManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Reads campaign badges through their service and keeps each campaign's badges in the badge
 * database for the cache settings' age.
 */
public class RatingBadgeManagerImpl extends StoredPageManager<RatingBadge> implements RatingBadgeManager {

    public RatingBadgeManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<RatingBadge> diskCache,
                                  RatingBadgeService service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    /**
     * Badges without a position come last, in the server's order.
     */
    @Override
    public List<RatingBadge> fetchRatingBadges(EntityListRef<RatingBadge> ref) throws UaException {
        List<RatingBadge> badges = fetchStoredPage(ref, cacheSettings.getDefaultCachePolicy());
        // Collections.sort is stable, so badges with equal positions keep the order
        // fetchStoredPage returned. That includes every badge without a position.
        Collections.sort(badges, new Comparator<RatingBadge>() {
            @Override
            public int compare(RatingBadge a, RatingBadge b) {
                // A missing position counts as Integer.MAX_VALUE, so positions 2, null, 1 sort to
                // 1, 2, null. A badge whose position is Integer.MAX_VALUE ties with those that
                // have none.
                int left = a.getPosition() == null ? Integer.MAX_VALUE : a.getPosition();
                int right = b.getPosition() == null ? Integer.MAX_VALUE : b.getPosition();
                // Compared directly rather than by subtraction, since left - right overflows when
                // one side is Integer.MAX_VALUE and the other is negative.
                return left < right ? -1 : (left == right ? 0 : 1);
            }
        });
        return badges;
    }

    @Override
    public Request fetchRatingBadges(final EntityListRef<RatingBadge> ref, FetchCallback<List<RatingBadge>> callback) {
        return runAsync(new Call<List<RatingBadge>>() {
            @Override
            public List<RatingBadge> run() throws UaException {
                return fetchRatingBadges(ref);
            }
        }, callback);
    }
}
